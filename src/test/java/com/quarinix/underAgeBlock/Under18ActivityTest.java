/*
 * Signs in a user whose sign-up is complete, then opens the under-age block screen under
 * Robolectric. Creating the activity alone must sign the user out of Firebase and wipe both the
 * stored user and the sign-up flag. The test then checks that back leaves the screen open, that
 * the terms button opens the web view, and that the close button restarts at the intro screen in a
 * fresh task.
 */
package com.quarinix.underAgeBlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.push.ResourceIds;
import app.util.PrefsStore;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.quarinix.A1TestSupport;
import com.quarinix.R;
import com.quarinix.calroNo.view.IntroActivity;
import com.quarinix.web.WebViewActivity;
import com.quarinix.widget.ButtonWithProgress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J8: the under-age block signs the user out, clears stored data and only leaves to Intro. */
@RunWith(RobolectricTestRunner.class)
public class Under18ActivityTest {
    @Before
    public void setUp() {
        // Firebase app instances are cleared so that each test starts without apps left over from
        // an earlier test in the same process.
        FirebaseApp.clearInstancesForTest();
        com.quarinix.A1TestSupport.initFacebookSdk();
    }

    @Test
    public void signsOutClearsDataAndClosesToIntro() {
        Application app = RuntimeEnvironment.getApplication();
        A1TestSupport.signInCompletedUser("kid@example.com", "secret1", true);

        // setup() runs create, start and resume, so the three assertions below check work the
        // activity does during its own start-up, before any click.
        Under18Activity activity = Robolectric.buildActivity(Under18Activity.class).setup().get();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(PrefsStore.INSTANCE.getUser(app));
        assertFalse(PrefsStore.INSTANCE.getBoolean("completed_sign_up", false, app));

        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        A1TestSupport.resetClickDebounce();
        activity.findViewById(R.id.tosButton).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        ((ButtonWithProgress) activity.findViewById(ResourceIds.closeButton)).onClickButton();
        Intent intro = shadowOf(app).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        // The flags must equal exactly NEW_TASK | CLEAR_TASK, so the intro screen replaces the
        // whole back stack, and any extra flag on the intent fails the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intro.getFlags());
    }
}
