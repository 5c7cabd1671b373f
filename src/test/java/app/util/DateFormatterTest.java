/*
 * Checks the shared date formatter's relative-time texts against a fixed instant, with strings
 * read from the app's resources, and its conversions of millisecond durations into text.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Date texts: message-preview "time ago", event countdown and video-date clock. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DateFormatterTest {

    private final DateFormatter formatter = DateFormatter.INSTANCE;

    @Test
    public void timeAgoPicksTheLargestUnit() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        DateTime now = new DateTime(2020, 7, 10, 12, 0);
        // Zero and 400 ms both read as Just now; 70 minutes rounds down to 1 hour, 20 hours reads
        // as Yesterday, 65 days as 2 months, and a time in the future as Not yet.
        assertEquals("Just now", formatter.timeAgo(now, now, res));
        assertEquals("Just now", formatter.timeAgo(now, now.minusMillis(400), res));
        assertEquals("5 minutes ago", formatter.timeAgo(now, now.minusMinutes(5), res));
        assertEquals("1 hour ago", formatter.timeAgo(now, now.minusMinutes(70), res));
        assertEquals("Yesterday", formatter.timeAgo(now, now.minusHours(20), res));
        assertEquals("3 days ago", formatter.timeAgo(now, now.minusDays(3), res));
        assertEquals("2 months ago", formatter.timeAgo(now, now.minusDays(65), res));
        assertEquals("Not yet", formatter.timeAgo(now, now.plusMinutes(1), res));
    }

    @Test
    public void durationAndClock() {
        // 5400000 ms is 90 minutes, shown as 1 hour 30 min; 59000 ms is under a minute and gives
        // an empty string.
        assertEquals("1 hour 30 min", formatter.formatDuration(5400000L));
        assertEquals("", formatter.formatDuration(59000L));
        // 125000 ms is 125 s, shown as 2:05; 3725000 ms is 3725 s, which stays 62:05 because
        // minutes are not folded into hours.
        assertEquals("2:05", formatter.formatClock(125000L));
        assertEquals("62:05", formatter.formatClock(3725000L));
    }
}
