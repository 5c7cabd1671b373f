/*
 * Drives WaitingRoomActivity with BTestSupport's signed-in user and events. An event ten minutes
 * ahead shows a countdown and one instruction page from the cached remote config, then, once the
 * Joda clock is pushed past the start, hands over to VideoChatActivity and finishes; an event that
 * started three hours ago shows a dialog saying it was missed. tearDown puts the Joda clock back
 * on system time.
 */
package com.quarinix.waitingRoom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.util.PrefsStore;

import com.google.firebase.FirebaseApp;
import com.quarinix.R;
import com.quarinix.apiModel.User;
import com.quarinix.home.BTestSupport;
import com.quarinix.video.view.VideoChatActivity;
import com.quarinix.waitingRoom.view.WaitingRoomActivity;

import java.time.Duration;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** J41 waiting room: countdown and tips, then the video session; an ended event says so. */
@RunWith(RobolectricTestRunner.class)
public class WaitingRoomActivityTest {
    private Application app;
    /**
     * The signed-in user, whose ID is passed as the owner argument when each test seeds its event.
     */
    private User user;

    @Before
    public void setUp() {
        FirebaseApp.clearInstancesForTest();
        app = RuntimeEnvironment.getApplication();
        user = BTestSupport.signedInUser();
    }

    /**
     * Each test opens the activity with only the event_id extra; the looper is then drained so
     * whatever setup posted has run before views are read.
     */
    private WaitingRoomActivity open(String eventId) {
        WaitingRoomActivity activity = Robolectric.buildActivity(WaitingRoomActivity.class,
                new Intent(app, WaitingRoomActivity.class).putExtra("event_id", eventId)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @After
    public void tearDown() {
        // Runs even when an assertion fails, so the eleven-minute offset from the countdown test
        // never reaches another test.
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void countsDownWithTipsThenStartsTheVideoSession() {
        // One instruction in the cached remote config gives the pager exactly one page, which the
        // item-count assertion checks.
        PrefsStore.INSTANCE.putString("remote_config_data", "{\"instructions\":[{\"title\":\"Smile\",\"body\":\"It helps\"}]}", app);
        // Ten minutes ahead, so the timer shows time left and the session has not started yet.
        BTestSupport.event("soon", "Tonight", new DateTime().plusMinutes(10), user.getId());
        WaitingRoomActivity activity = open("soon");
        TextView timeLeft = activity.findViewById(R.id.timeLeft);
        assertEquals(View.VISIBLE, timeLeft.getVisibility());
        assertTrue(timeLeft.getText().length() > 0);
        assertEquals(1, ((ViewPager2) activity.findViewById(R.id.dateInfoVp)).getAdapter().getItemCount());

        // The countdown reads the wall clock (Joda), which the looper's fake time does not move.
        DateTimeUtils.setCurrentMillisOffset(java.util.concurrent.TimeUnit.MINUTES.toMillis(11));
        // With an eleven-minute offset the Joda clock reads one minute past the ten-minute start;
        // one second of looper time is run so posted countdown work can see it.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoChatActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void endedEventSaysSo() {
        // Three hours in the past, so the test expects the missed-event dialog instead of a
        // countdown.
        BTestSupport.event("over", "Last night", new DateTime().minusHours(3), user.getId());
        open("over");
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Sorry, looks like you missed the event", message.getText().toString());
    }
}
