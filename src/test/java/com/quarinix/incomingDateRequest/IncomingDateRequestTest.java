/*
 * Exercises an incoming date request from push to answer. A date_available push handled by the
 * messaging service starts a ringing service with a full-screen call notification. The user's
 * answer, from the call screen or from the notification actions, either opens the video chat or
 * marks the participant inactive. setUp marks this user active in the coordination document, so
 * each test reads that same document through participant() to see whether a decline or a timeout
 * turned it to false.
 */
package com.quarinix.incomingDateRequest;

import static com.quarinix.video.VideoTestSupport.EVENT;
import static com.quarinix.video.VideoTestSupport.ME;
import static com.quarinix.video.VideoTestSupport.OTHER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.google.firebase.firestore.DocumentStore;
import com.google.firebase.messaging.RemoteMessage;
import com.quarinix.R;
import com.quarinix.pushNotifications.FcmNotificationService;
import com.quarinix.video.VideoTestSupport;
import com.quarinix.video.view.VideoChatActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/** J59-J61: ringing for an incoming date request, its full-screen screen and its notification actions. */
@RunWith(RobolectricTestRunner.class)
public class IncomingDateRequestTest {
    /**
     * The other user's id comes first and this user's id second, joined by an underscore, and the
     * same string must come back as the chat_room_name extra.
     */
    private static final String ROOM = OTHER + "_" + ME;
    private Application app;

    @Before
    public void setUp() {
        app = VideoTestSupport.setUp(true);
        Map<String, Object> active = new HashMap<>();
        active.put("active", true);
        // The participant starts as active, so a later false can only have been written by the
        // code under test.
        DocumentStore.set("video_date_coordination/" + EVENT + "/participants/" + ME, active);
    }

    private static RemoteMessage dateAvailable() {
        Map<String, String> data = new HashMap<>();
        data.put("command", "date_available");
        data.put("room", ROOM);
        data.put("event_id", EVENT);
        // The message carries only data keys: command selects how the service handles it, and room
        // and event_id name the date.
        return new RemoteMessage.Builder("device").setData(data).build();
    }

    private Map<String, Object> participant() {
        return DocumentStore.get("video_date_coordination/" + EVENT + "/participants/" + ME);
    }

    @Test
    public void j59_datePushRingsForThirtySeconds() {
        Robolectric.setupService(FcmNotificationService.class).onMessageReceived(dateAvailable());
        ShadowLooper.idleMainLooper();
        Intent start = shadowOf(app).getNextStartedService();
        // Other services may start as well, so the loop skips them until it reaches the ringing
        // service or runs out and leaves null.
        while (start != null && !IncomingVideoCallService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(app).getNextStartedService();
        }
        assertNotNull(start);
        // 30000 milliseconds is the thirty seconds in the test name.
        assertEquals(30000L, start.getLongExtra("ring_milliseconds", 0));

        // startCommand(0, 1) delivers the start intent with no flags and start id 1, as the
        // platform does after startService.
        ServiceController<IncomingVideoCallService> ring = Robolectric.buildService(IncomingVideoCallService.class, start).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        Notification call = shadowOf(ring.get()).getLastForegroundNotification();
        assertNotNull(call.fullScreenIntent);
        // The notification has two actions, and the one at index 1 must be Accept, so the action
        // order is fixed.
        assertEquals(2, call.actions.length);
        assertEquals("Accept", call.actions[1].title.toString());
        // Advancing the clock thirty seconds lets the ring timeout fire, and a timeout marks the
        // participant inactive just as a decline does.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(Boolean.FALSE, participant().get("active"));
    }

    @Test
    public void datePushDuringACallDoesNotRing() {
        Intent video = new Intent(app, VideoChatActivity.class).putExtra("video_event_details", VideoTestSupport.eventJson(new DateTime().plusHours(1)));
        VideoChatActivity a = Robolectric.buildActivity(VideoChatActivity.class, video).setup().get();
        ShadowLooper.idleMainLooper();
        // Starting the date puts the app into a call before the push arrives.
        a.findViewById(R.id.startDateButton).performClick();
        ShadowLooper.idleMainLooper();
        // Services the chat screen started are cleared so that the loop below sees only what the
        // push starts.
        shadowOf(app).clearStartedServices();
        Robolectric.setupService(FcmNotificationService.class).onMessageReceived(dateAvailable());
        ShadowLooper.idleMainLooper();
        Intent started;
        // Every started service is checked, and an empty queue passes, because the test only
        // requires that the ringing service is absent.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            assertTrue(!IncomingVideoCallService.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    @Test
    public void j60_acceptOnTheCallScreenOpensTheDate() {
        Intent intent = new Intent(app, VideoCallRequestActivity.class).putExtra("event_id", EVENT).putExtra("chat_room_name", ROOM);
        VideoCallRequestActivity a = Robolectric.buildActivity(VideoCallRequestActivity.class, intent).setup().get();
        // The chat intent must carry both the event id and the room from the call screen's own
        // extras.
        a.findViewById(R.id.acceptButton).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(EVENT, next.getStringExtra("event_id"));
        assertEquals(ROOM, next.getStringExtra("chat_room_name"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void declineOnTheCallScreenMarksTheUserInactive() {
        Intent intent = new Intent(app, VideoCallRequestActivity.class).putExtra("event_id", EVENT).putExtra("chat_room_name", ROOM);
        VideoCallRequestActivity a = Robolectric.buildActivity(VideoCallRequestActivity.class, intent).setup().get();
        a.findViewById(R.id.declineButton).performClick();
        // Idles so the write made by the decline reaches the store before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(Boolean.FALSE, participant().get("active"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void j61_notificationActionsStopTheRinging() {
        // The receiver is called directly through onReceive rather than by broadcast, and the
        // command extra picks the branch it takes.
        Intent decline = new Intent(app, IncomingCallReceiver.class).putExtra("command", "decline")
                .putExtra("event_id", EVENT).putExtra("chat_room_name", ROOM);
        new IncomingCallReceiver().onReceive(app, decline);
        ShadowLooper.idleMainLooper();
        assertEquals(Boolean.FALSE, participant().get("active"));
        java.util.List<String> stopped = new java.util.ArrayList<>();
        // Every stopped service name is collected, so other services may stop too as long as the
        // ringing one is among them.
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) {
            stopped.add(i.getComponent().getClassName());
        }
        assertTrue(stopped.contains(IncomingVideoCallService.class.getName()));

        // The copy constructor keeps the event and room extras, and only command is overwritten
        // with accept.
        Intent accept = new Intent(decline).putExtra("command", "accept");
        new IncomingCallReceiver().onReceive(app, accept);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ROOM, next.getStringExtra("chat_room_name"));
    }
}
