/*
 * Calls each of the logger's four entry points once and inspects the in-memory buffers of the log
 * shipper and of Crashlytics to see where each call lands.
 */
package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.loggly.android.Loggly;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import timber.log.Timber;

/** J93: Logger events go to the log shipper tagged with the caller; non-fatals and exceptions to Crashlytics. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoggerTest {

    /**
     * Clearing both buffers and planting a single CrashlyticsTree means Timber routes only to the
     * app's own tree, so the counts below see this test alone.
     */
    @Before
    public void plant() {
        FirebaseCrashlytics.clearForTest();
        Loggly.clearForTest();
        Timber.uprootAll();
        Timber.plant(new CrashlyticsTree());
    }

    @After
    public void uproot() {
        Timber.uprootAll();
    }

    @Test
    public void eventsAreShippedAndExceptionsRecorded() throws Exception {
        Logger.logEvent("joined %s", "room1");
        Logger.logNonFatal("queue empty");
        IllegalStateException failure = new IllegalStateException("boom");
        Logger.logException(failure);
        Logger.logMessage("debug only");

        // Both the formatted text and the calling class name must appear in the first shipped JSON
        // entry.
        JSONObject shipped = Loggly.getPendingForTest().get(0);
        String text = shipped.toString();
        assertTrue(text, text.contains("LoggerTest"));
        assertTrue(text, text.contains("joined room1"));
        // Exactly one entry is shipped: the non-fatal, the exception and the plain message are
        // expected not to reach the shipper.
        assertEquals(1, Loggly.getPendingForTest().size());
        // The non-fatal text goes to the Crashlytics log, and the exception is recorded as the
        // very same instance.
        assertEquals("queue empty", FirebaseCrashlytics.getLogs().get(0));
        assertEquals(failure, FirebaseCrashlytics.getRecordedExceptions().get(0));
    }
}
