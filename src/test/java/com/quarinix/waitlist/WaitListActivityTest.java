/*
 * Checks WaitListActivity in one test: the header and release texts come from the cached region
 * and remote config, the refer button starts a chooser whose wrapped share text holds a referral
 * link, and sign out starts IntroActivity while clearing both the Firebase user and the cached
 * user.
 */
package com.quarinix.waitlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import app.util.PrefsStore;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.quarinix.R;
import com.quarinix.calroNo.view.IntroActivity;
import com.quarinix.home.BTestSupport;
import com.quarinix.waitlist.view.WaitListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** J42 wait list: region and launch date, refer link, sign out. */
@RunWith(RobolectricTestRunner.class)
public class WaitListActivityTest {
    private Application app;

    @Before
    public void setUp() {
        FirebaseApp.clearInstancesForTest();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void showsRegionAndLaunchDateReferAndSignOut() {
        BTestSupport.signedInUser();
        // Springfield fills the header and June 1 the release line, as the two exact-text
        // assertions below show.
        PrefsStore.INSTANCE.putString("wait_listed_region", "Springfield", app);
        PrefsStore.INSTANCE.putString("remote_config_data", "{\"next_release_date\":\"June 1\"}", app);
        // The activity is built without extras, so what it shows comes only from these seeded
        // values.
        WaitListActivity activity = Robolectric.buildActivity(WaitListActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("We're not in Springfield yet, but you're on the list!", ((TextView) activity.findViewById(R.id.headerText)).getText().toString());
        assertEquals("Next launch: June 1", ((TextView) activity.findViewById(R.id.releaseText)).getText().toString());

        activity.findViewById(R.id.referButton).performClick();
        // The started intent wraps the share intent in EXTRA_INTENT, as Intent.createChooser does,
        // so the text is read from the inner intent.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("join?referral="));

        // Lets work posted by the refer click run, such as a click debounce enabling taps again,
        // before the next button is pressed.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.signOutButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(IntroActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Sign out must clear both the Firebase session and the cached user in prefs; each is
        // checked on its own.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(PrefsStore.INSTANCE.getUser(app));
    }
}
