/*
 * Opens DateRatingActivity for the seeded partner within the seeded event and checks its three
 * exits: a like writes the rating document and finishes with RESULT_OK, a report writes a block
 * entry under the signed-in user and finishes, and back leaves the screen open. Each test starts
 * from VideoTestSupport.setUp with camera and audio granted.
 */
package com.quarinix.videoDateRating;

import static com.quarinix.video.VideoTestSupport.EVENT;
import static com.quarinix.video.VideoTestSupport.ME;
import static com.quarinix.video.VideoTestSupport.OTHER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.firestore.DocumentStore;
import com.quarinix.R;
import com.quarinix.video.VideoTestSupport;
import com.quarinix.videoDateRating.view.DateRatingActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** J57: the rating screen after a date, through VideoDateRatingViewModel and the Functions stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DateRatingTest {
    private Application app;

    @Before
    public void setUp() {
        app = VideoTestSupport.setUp(true);
    }

    private DateRatingActivity open() {
        // ME is not passed, yet the rating key below contains it, so the activity takes the rater
        // from the state setUp seeded.
        Intent intent = new Intent(app, DateRatingActivity.class).putExtra("event_id", EVENT).putExtra("user_id", OTHER);
        DateRatingActivity a = Robolectric.buildActivity(DateRatingActivity.class, intent).setup().get();
        // Drains the looper so work posted during setup has run before the test reads the
        // partner's name.
        ShadowLooper.idleMainLooper();
        return a;
    }

    @Test
    public void j57_likeRatesThePartnerAndReturnsToTheQueue() {
        DateRatingActivity a = open();
        assertEquals("Bob", ((TextView) a.findViewById(R.id.name)).getText().toString());
        assertEquals("Did you like Bob?", ((TextView) a.findViewById(R.id.question)).getText().toString());
        a.findViewById(R.id.likeButton).performClick();
        ShadowLooper.idleMainLooper();
        // The rating key is event, rater and rated joined by dashes, here ev1-uAnn-uBob.
        Map<String, Object> rating = DocumentStore.get("ratings/" + EVENT + "-" + ME + "-" + OTHER);
        assertEquals("like", rating.get("choice"));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void reportBlocksThePartner() {
        DateRatingActivity a = open();
        a.findViewById(R.id.reportButton).performClick();
        ShadowLooper.idleMainLooper();
        // The block lands under the reporter's own user document, keyed by the blocked user's ID
        // (users/uAnn/blocked_users/uBob), and copies the name Bob.
        Map<String, Object> block = DocumentStore.get("users/" + ME + "/blocked_users/" + OTHER);
        assertNotNull(block);
        assertEquals("Bob", block.get("blocked_user_name"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void backDoesNotLeaveTheRating() {
        DateRatingActivity a = open();
        // isFinishing is read straight after the press, with no looper drain, so the check covers
        // the back press itself.
        a.onBackPressed();
        assertFalse(a.isFinishing());
    }
}
