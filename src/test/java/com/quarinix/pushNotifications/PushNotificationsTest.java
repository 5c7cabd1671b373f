/*
 * Tests push and event-notification handling: the event service's foreground notification and its
 * exit action, FCM display and data messages, remote sign-out, token storage, and topic
 * registration when the home screen starts. setUp prepares the video-test environment, starts the
 * Facebook init provider, and creates one FcmNotificationService for the test. eventNotification
 * replays the service intent that the companion start call queued, because Robolectric does not
 * run started services by itself. Results are read from shadow managers, DocumentStore,
 * FirebaseAuth and the fake analytics classes.
 */
package com.quarinix.pushNotifications;

import static com.quarinix.video.VideoTestSupport.EVENT;
import static com.quarinix.video.VideoTestSupport.ME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.util.PrefsStore;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.DocumentStore;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.quarinix.receiver.EventReceiver;
import com.quarinix.video.VideoTestSupport;
import com.quarinix.video.view.VideoChatActivity;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/** J62-J67: the event notification, push handling, remote sign-out, token and topics. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {
    private Application app;
    private FcmNotificationService fcm;

    @Before
    public void setUp() {
        app = VideoTestSupport.setUp(false);
        // On a device the SDK's own provider starts it; the host here starts none (sign-out logs out of it).
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class);
        // One service instance per test; its onMessageReceived and onNewToken are called directly.
        fcm = Robolectric.setupService(FcmNotificationService.class);
    }

    /**
     * Arguments alternate key and value: ("command", "new_session", "advertising_id", "x") gives
     * two entries. An odd count throws ArrayIndexOutOfBoundsException at the missing value.
     */
    private static RemoteMessage data(String... pairs) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            data.put(pairs[i], pairs[i + 1]);
        }
        return new RemoteMessage.Builder("device").setData(data).build();
    }

    private Notification eventNotification() {
        EventNotificationService.Companion.start(EVENT, app);
        Intent start = shadowOf(app).getNextStartedService();
        // Creating the service and sending one start command is what makes it post its foreground
        // notification, which is then read back from the shadow.
        ServiceController<EventNotificationService> service = Robolectric.buildService(EventNotificationService.class, start).create().startCommand(0, 1);
        return shadowOf(service.get()).getLastForegroundNotification();
    }

    @Test
    public void j62_activeUserSeesTheEventInProgressNotification() {
        Notification note = eventNotification();
        assertEquals("Event in progress", note.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("active_events", note.getChannelId());
        assertEquals("Exit event", note.actions[0].title.toString());
        // The content intent opens the event's waiting room through the deep-link path extra.
        Intent open = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals("quarinix://waiting_room/" + EVENT, open.getStringExtra("$deeplink_path"));
    }

    @Test
    public void j63_exitEventMarksTheUserInactive() {
        Notification note = eventNotification();
        // An open video chat for an event an hour ahead, so the test can check that the exit
        // action finishes it.
        Intent video = new Intent(app, VideoChatActivity.class).putExtra("video_event_details", VideoTestSupport.eventJson(new DateTime().plusHours(1)));
        VideoChatActivity screen = Robolectric.buildActivity(VideoChatActivity.class, video).setup().get();
        // The exit action's intent is handed straight to EventReceiver rather than sent as a
        // broadcast.
        Intent exit = shadowOf(note.actions[0].actionIntent).getSavedIntent();
        new EventReceiver().onReceive(app, exit);
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
        // Exiting marks the participant inactive on the server and stops the event notification
        // service.
        assertEquals(Boolean.FALSE, DocumentStore.get("video_date_coordination/" + EVENT + "/participants/" + ME).get("active"));
        assertEquals(EventNotificationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void j64_displayPushIsShownAndOpensTheApp() {
        // A display push with title and body, plus a url data field that must reach the content
        // intent.
        RemoteMessage msg = new RemoteMessage.Builder("device").setData(singleton("url", "https://example.com/news"))
                .setNotification("New events", "Three new events near you", null).build();
        fcm.onMessageReceived(msg);
        ShadowLooper.idleMainLooper();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(3);
        assertEquals("New events", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Three new events near you", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("https://example.com/news", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("url"));
    }

    @Test
    public void pushWithoutBodyOrDisplayFlagIsNotShown() {
        // A message with only a title and no body or display flag posts nothing.
        fcm.onMessageReceived(data("notification_title", "Silent"));
        ShadowLooper.idleMainLooper();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
    }

    /**
     * A mutable HashMap, built for the message builder's data.
     */
    private static Map<String, String> singleton(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    @Test
    public void j65_sessionOnAnotherDeviceSignsOut() throws Exception {
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        // An advertising id different from this device's signals a session elsewhere.
        fcm.onMessageReceived(data("command", "new_session", "advertising_id", "ad-id-of-another-device"));
        // Sign-out finishes asynchronously, so this polls up to 100 times at 20 ms (about 2
        // seconds), draining the looper each round, until the cached user is gone.
        for (int i = 0; i < 100 && PrefsStore.INSTANCE.getUser(app) != null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(PrefsStore.INSTANCE.getUser(app));
    }

    @Test
    public void j66_newTokenIsStoredOnTheUser() {
        fcm.onNewToken("token-123");
        ShadowLooper.idleMainLooper();
        assertEquals("token-123", DocumentStore.get("users/" + ME).get("fcm_token"));
        // The token handler also sets the Crashlytics user id and a registration key.
        assertEquals(ME, FirebaseCrashlytics.getUserId());
        assertNotNull(FirebaseCrashlytics.getCustomKeys().get("fcm_registration_id"));
    }

    @Test
    public void j67_homeStartRegistersTopicsAndToken() {
        // The entry-point flag is only set while the home screen is built and is cleared in
        // finally, so later tests never see it.
        com.quarinix.QuariNixApplication.setEntryPointCreated(true);
        try {
            Robolectric.buildActivity(com.quarinix.home.view.HomeActivity.class).setup();
            ShadowLooper.idleMainLooper();
        } finally {
            com.quarinix.QuariNixApplication.setEntryPointCreated(false);
        }
        assertTrue(FirebaseMessaging.getSubscribedTopics().contains("push_channel_main"));
        // The per-user topic is accepted in either the original or lower case.
        assertTrue(FirebaseMessaging.getSubscribedTopics().contains(ME) || FirebaseMessaging.getSubscribedTopics().contains(ME.toLowerCase()));
        assertNotNull(DocumentStore.get("users/" + ME).get("fcm_token"));
        assertEquals(ME, com.google.firebase.analytics.FirebaseAnalytics.getUserProperties().get("id"));
    }
}
