/*
 * Runs the missing-info container with a birthday page and an e-mail page, driving each page's
 * fragment directly: it sets the date, types into fields and presses continue, then idles the
 * looper so that posted page changes and checks run. One test follows the happy path to the result
 * intent. The other covers the under-18 block and an e-mail address an existing account already
 * uses.
 */
package com.quarinix.calroNo.missingInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.push.ResourceIds;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.quarinix.R;
import com.quarinix.calroNo.birthday.MissingBirthdayFragment;
import com.quarinix.calroNo.email.MissingEmailFragment;
import com.quarinix.underAgeBlock.Under18Activity;
import com.quarinix.widget.ButtonWithProgress;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** J7: missing birthday and e-mail pages return their values to sign-up; under 18 blocks. */
@RunWith(RobolectricTestRunner.class)
public class MissingInfoFlowTest {
    private MissingInfoContainerActivity activity;

    @Before
    public void setUp() {
        // Clearing Firebase apps first keeps instances from an earlier test from being reused.
        FirebaseApp.clearInstancesForTest();
        // The extra is a JSON array, and its order, birthday then e-mail, is the page order the
        // test follows.
        Intent intent = new Intent().putExtra("missing_sign_up_info", "[\"BIRTHDAY\",\"EMAIL\"]");
        activity = Robolectric.buildActivity(MissingInfoContainerActivity.class, intent).setup().get();
    }

    /**
     * Returns the first fragment of the wanted class that the activity's fragment manager holds;
     * if there is none, the AssertionError names the missing page.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type);
    }

    @Test
    public void birthdayThenEmailFinishWithBothValues() {
        MissingBirthdayFragment birthday = page(MissingBirthdayFragment.class);
        // The picker month is zero-based, so 2 is March: the field shows 3/7/1990 without padding,
        // while the result JSON checked below holds the padded 03/07/1990.
        birthday.onDateSet(null, 1990, 2, 7);
        assertEquals("3/7/1990", ((EditText) birthday.getView().findViewById(ResourceIds.birthdayEt)).getText().toString());
        ((ButtonWithProgress) birthday.getView().findViewById(ResourceIds.continueButton)).onClickButton();
        // Idle so the posted move to the next page has happened before the e-mail page is looked
        // up.
        ShadowLooper.idleMainLooper();

        MissingEmailFragment email = page(MissingEmailFragment.class);
        ((EditText) email.getView().findViewById(ResourceIds.emailEt)).setText("pat@example.com");
        ((ButtonWithProgress) email.getView().findViewById(ResourceIds.continueButton)).onClickButton();
        ShadowLooper.idleMainLooper();

        // After the last page the activity finishes with RESULT_OK and returns both values under
        // the same extra name it received.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String json = shadowOf(activity).getResultIntent().getStringExtra("missing_sign_up_info");
        assertTrue(json, json.contains("03/07/1990") && json.contains("pat@example.com"));
    }

    @Test
    public void underEighteenOpensBlockAndTakenEmailIsRefused() {
        DateTime young = new DateTime().minusYears(16);
        // Joda months are 1-based and the picker's are 0-based, hence the minus one; a date
        // sixteen years back starts the under-18 screen at once, without a looper idle.
        page(MissingBirthdayFragment.class).onDateSet(null, young.getYear(), young.getMonthOfYear() - 1, young.getDayOfMonth());
        assertEquals(Under18Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // An account with this address already exists, so continuing must show the taken message
        // in the header and keep the activity open.
        FirebaseAuth.addAccountForTest("taken@example.com", "secret1", null, true);
        MissingEmailFragment email = page(MissingEmailFragment.class);
        ((EditText) email.getView().findViewById(ResourceIds.emailEt)).setText("taken@example.com");
        ((ButtonWithProgress) email.getView().findViewById(ResourceIds.continueButton)).onClickButton();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.email_taken),
                ((TextView) email.getView().findViewById(ResourceIds.emailHeader)).getText().toString());
        assertTrue(!activity.isFinishing());
    }
}
