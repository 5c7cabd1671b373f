/*
 * Sends two typed events through the hub wired to the Firebase dispatcher and reads back what the
 * analytics library recorded, checking that each keeps its dispatch order, its name and its
 * parameters with their Bundle types.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import app.analytics.events.PurchaseEvent;
import app.analytics.events.ViewStepEvent;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** J92: events dispatched through the hub reach Firebase Analytics with their name and params. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AnalyticsHubTest {

    /**
     * Empties the recorded-event list before each test, so indexes 0 and 1 below are exactly this
     * test's two dispatches, in the order they were sent.
     */
    @Before
    public void clear() {
        FirebaseAnalytics.clearForTest();
    }

    @Test
    public void dispatchLogsNamedEventWithTypedParams() {
        AnalyticsHub hub = new AnalyticsHub(new FirebaseDispatcher(RuntimeEnvironment.getApplication()));

        hub.dispatch(new ViewStepEvent(3));
        // Only the third argument is null; the test expects it to come out as priceDollars -1,
        // while the counts and seconds are read back as longs with getLong.
        hub.dispatch(new PurchaseEvent("e1", "Friday Mixer", null, 12, 300L, "OPEN"));

        List<FirebaseAnalytics.LoggedEvent> logged = FirebaseAnalytics.getLoggedEvents();
        assertEquals(2, logged.size());
        assertEquals("ViewStep3", logged.get(0).name);
        assertEquals("SignUp", logged.get(0).params.getString("category"));
        Bundle purchase = logged.get(1).params;
        assertEquals("PurchasedEvent", logged.get(1).name);
        assertEquals("e1", purchase.getString("eventId"));
        assertEquals(-1L, purchase.getLong("priceDollars"));
        assertEquals(12L, purchase.getLong("attendanceCount"));
        assertEquals(300L, purchase.getLong("secondsPerSession"));
        // platform is not among the arguments, so it must be added on the way from the event to
        // Firebase.
        assertEquals("android", purchase.getString("platform"));
    }
}
