/*
 * Robolectric tests for how new_message pushes are handled. pushFrom builds a data-only
 * RemoteMessage and hands it to a freshly set-up FcmNotificationService. awaitNotification then
 * polls the NotificationManager shadow until the notification keyed by a sender id appears. The
 * tests read title, text and channel from it, pull the deep-link path out of its content intent,
 * and route that path through DeepLinkRouter to get the chat intent. The last test opens that chat
 * first and expects no notification.
 */
package com.quarinix.messages.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import app.deeplink.DeepLinkRouter;
import app.util.JsonMapper;

import com.google.firebase.messaging.RemoteMessage;
import com.quarinix.R;
import com.quarinix.messageList.model.MatchItem;
import com.quarinix.pushNotifications.FcmNotificationService;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** J72: a new_message push shows the sender's message; its tap opens that chat; none while the chat is open. */
@RunWith(RobolectricTestRunner.class)
public class NewMessageNotificationTest {
    /** A local address with no file behind it, and a query as storage links have: the photo fetch fails at once, without any network. */
    private static final String PHOTO = new java.io.File(System.getProperty("java.io.tmpdir"), "no-such-photo.jpg").toURI() + "?alt=media&token=t1";

    @Before
    public void seed() {
        Backend.signedInUser();
        Backend.matchWithBob(null);
    }

    /**
     * The channel argument becomes channel_name, which carries the match id; the callers look the
     * result up by the sender id's hashCode.
     */
    private static void pushFrom(String name, String id, String channel) {
        Map<String, String> data = new HashMap<>();
        data.put("command", "new_message");
        data.put("channel_name", channel);
        data.put("message", "Hi Ann!");
        data.put("sender_name", name);
        data.put("sender_id", id);
        data.put("sender_img_url", PHOTO);
        // Each push uses a new service instance from setupService and calls onMessageReceived on
        // it directly.
        Robolectric.setupService(FcmNotificationService.class)
                .onMessageReceived(new RemoteMessage.Builder("device").setData(data).build());
        ShadowLooper.idleMainLooper();
    }

    /** The notification waits for the sender's photo, fetched on a thread and handed back to the main looper. */
    private static Notification awaitNotification(int id) throws InterruptedException {
        // Polls up to 100 times with 20 ms sleeps, about 2 seconds, idling the main looper each
        // round so the photo thread's callback can post the notification; a null after that means
        // none was shown.
        for (int i = 0; i < 100 && shadowOf(notifications()).getNotification(id) == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return shadowOf(notifications()).getNotification(id);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) Backend.context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void pushShowsTheMessageAndItsTapOpensTheChat() throws InterruptedException {
        pushFrom("Bob", Backend.BOB, Backend.MATCH);
        // Notifications are keyed by the sender id's hashCode, so each sender gets its own slot;
        // here the key is BOB.hashCode().
        Notification shown = awaitNotification(Backend.BOB.hashCode());
        assertEquals("Bob", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hi Ann!", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("new_messages", shown.getChannelId());

        // The tap target is a deep-link path string in the saved intent; building the target
        // intent from it recreates what a tap would launch.
        String link = shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("$deeplink_path");
        Intent chat = DeepLinkRouter.INSTANCE.buildTargetIntent(link, null, Backend.context()).intent;
        MessagesActivity activity = Robolectric.buildActivity(MessagesActivity.class, chat).setup().get();
        assertEquals("Bob", ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());
        // The opened chat's view model holds the match id carried by the link, m1 here.
        assertEquals(Backend.MATCH, activity.getViewModel().getCurrentMatch().getMatchIdentifier());
    }

    @Test
    public void eachNotificationsTapKeepsItsOwnSender() throws InterruptedException {
        pushFrom("Bob", Backend.BOB, Backend.MATCH);
        Notification fromBob = awaitNotification(Backend.BOB.hashCode());
        // A second sender with an ampersand in the name and a different match shows that the name
        // and photo survive the link's encoding, and that this push gets its own slot beside
        // BOB's.
        pushFrom("Cara & Co", "cara", "m2");
        Notification fromCara = awaitNotification("cara".hashCode());
        // The first notification's link still carries BOB's sender_name after the second push, so
        // the second notification did not change the first one's intent.
        assertTrue(shadowOf(fromBob.contentIntent).getSavedIntent().getStringExtra("$deeplink_path").contains("sender_name=Bob"));

        String link = shadowOf(fromCara.contentIntent).getSavedIntent().getStringExtra("$deeplink_path");
        Intent chat = DeepLinkRouter.INSTANCE.buildTargetIntent(link, null, Backend.context()).intent;
        MatchItem cara = JsonMapper.INSTANCE.fromIntent(chat, "match", MatchItem.class);
        assertEquals("Cara & Co", cara.getName());
        // The photo URL comes back intact, query string included, after the round trip through the
        // link.
        assertEquals(PHOTO, cara.getImageUrl());
    }

    @Test
    public void noNotificationWhileThatChatIsOpen() throws InterruptedException {
        // Opening the chat for MATCH first makes it the open chat; a push on that same channel
        // must then post nothing.
        MatchItem match = new MatchItem("Bob", Backend.BOB, Backend.MATCH, "e1", null, null, null, null);
        Robolectric.buildActivity(MessagesActivity.class, new Intent(Backend.context(), MessagesActivity.class)
                .putExtra("match", JsonMapper.INSTANCE.getGson().toJson(match))).setup();
        pushFrom("Bob", Backend.BOB, Backend.MATCH);
        // awaitNotification returns null only after its full polling window, so this check takes
        // about 2 seconds.
        assertNull(awaitNotification(Backend.BOB.hashCode()));
    }
}
