/*
 * Drives EntryPointActivity under Robolectric with different launch intents and checks which
 * screen it starts next. Each test first seeds state: a signed-in user, a wait-list flag, a stored
 * remote config or a sent verification mail. It then calls launch, which runs the activity, drains
 * the main looper and reads the next started activity from the application's shadow. The tests
 * check both the routed screen and the deep-link path extra that is handed to Home.
 */
package com.quarinix.entryPoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import app.util.JsonMapper;
import app.util.PrefsStore;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.quarinix.A1TestSupport;
import com.quarinix.calroNo.view.IntroActivity;
import com.quarinix.home.view.HomeActivity;
import com.quarinix.remoteConfig.RemoteConfigData;
import com.quarinix.waitlist.view.WaitListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J2 launch routing and J4 e-mail verification link, through EntryPointActivity. */
@RunWith(RobolectricTestRunner.class)
public class EntryPointActivityTest {
    private Application app;

    @Before
    public void setUp() {
        // Clears Firebase instances before each test so the first routing case starts with no user
        // left signed in by an earlier test.
        FirebaseApp.clearInstancesForTest();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the activity through setup, then idles the main looper so any routing work it posted
     * has run. It returns the first activity started since the last call, which the shadow removes
     * from its queue, or null when nothing was started.
     */
    private Intent launch(Intent intent) {
        Robolectric.buildActivity(EntryPointActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void routesSignedOutToIntroSignedInHomeAndWaitListed() {
        // The three launches stack their state: signed out goes to Intro, the sign-in then sends
        // the next launch to Home, and the wait_listed flag sends the third launch to WaitList
        // even though the user is still signed in.
        assertEquals(IntroActivity.class.getName(), launch(null).getComponent().getClassName());

        A1TestSupport.signInCompletedUser("sam@example.com", "secret1", true);
        assertEquals(HomeActivity.class.getName(), launch(null).getComponent().getClassName());

        PrefsStore.INSTANCE.putBoolean("wait_listed", true, app);
        assertEquals(WaitListActivity.class.getName(), launch(null).getComponent().getClassName());
    }

    @Test
    public void verificationLinkAppliesCodeAndOpensHome() {
        A1TestSupport.signInCompletedUser("sam@example.com", "secret1", false);
        FirebaseAuth.getInstance().getCurrentUser().sendEmailVerification();
        ShadowLooper.idleMainLooper();
        // The verification mail sent just above is the first recorded one, and its oobCode is what
        // the link must carry to be applied.
        String code = FirebaseAuth.getSentEmails().get(0).oobCode;

        Intent home = launch(linkIntent(code));
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("static/email_verified", home.getStringExtra("com.quarinix.home.view.extras.deepLinkPath"));
        // The current user is reloaded and the looper idled before the check, so the verified flag
        // is read after the applied code has taken effect.
        FirebaseAuth.getInstance().getCurrentUser().reload();
        ShadowLooper.idleMainLooper();
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isEmailVerified());
    }

    @Test
    public void expiredVerificationLinkShowsToastAndGoesOn() {
        A1TestSupport.signInCompletedUser("sam@example.com", "secret1", false);
        // An unknown code cannot be applied, yet routing still goes on to Home after the expiry
        // toast.
        Intent next = launch(linkIntent("no-such-code"));
        assertEquals("Link is expired", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void appLinkGoesToHomeUnlessAnUpdateIsForced() {
        A1TestSupport.signInCompletedUser("sam@example.com", "secret1", true);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("quarinix://events/e1"));
        Intent home = launch(link);
        assertEquals("quarinix://events/e1", home.getStringExtra("com.quarinix.home.view.extras.deepLinkPath"));

        // A minimum version of 9.9.9 is stored as JSON under remote_config_data. The second launch
        // of the same link still reaches Home, but without the deep-link extra.
        RemoteConfigData config = new RemoteConfigData();
        config.setMinAppVersion("9.9.9");
        PrefsStore.INSTANCE.putString("remote_config_data", JsonMapper.INSTANCE.getGson().toJson(config), app);
        home = launch(link);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertFalse(home.hasExtra("com.quarinix.home.view.extras.deepLinkPath"));
    }

    /**
     * The action URL is Uri.encode'd into the outer link parameter, so its own "&oobCode=" is not
     * parsed as a parameter of the outer URL.
     */
    private static Intent linkIntent(String oobCode) {
        String link = "https://app.example/__/auth/action?mode=verifyEmail&oobCode=" + oobCode;
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://dynamic-links.example/?link=" + Uri.encode(link)));
    }
}
