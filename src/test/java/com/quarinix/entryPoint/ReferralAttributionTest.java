/*
 * Checks that opening an invite link through EntryPointActivity runs a Branch session, whose link
 * data is served by a local LinkService. The referral code is saved under referred_by_code, and
 * the next screen is chosen by sign-in state. Before each test, Branch's statics are shut down by
 * reflection and the instance is rebuilt on the current Application. Each test's open swaps in a
 * LinkService holding one link's data, and tearDown puts back the default network interface.
 * Because Branch answers on its own threads, open polls the main looper and real time until a
 * screen has started and the code is stored.
 */
package com.quarinix.entryPoint;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import app.util.PrefsStore;

import com.google.firebase.FirebaseApp;
import com.quarinix.A1TestSupport;
import com.quarinix.calroNo.view.IntroActivity;
import com.quarinix.home.view.HomeActivity;

import io.branch.referral.Branch;
import io.branch.referral.network.BranchRemoteInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** J3: the Branch session of an invite link stores referred_by_code; a signed-in user's link path opens from Home. */
@RunWith(RobolectricTestRunner.class)
public class ReferralAttributionTest {
    /**
     * Answers the session requests through Branch's own network hook as its link service does:
     * the data of the link the app was opened with (no network is used).
     */
    static final class LinkService extends BranchRemoteInterface {
        /**
         * Link data keyed by the exact URL the app was opened with; doRestfulPost looks it up by
         * the payload's android_app_link_url.
         */
        final Map<String, JSONObject> links = new HashMap<>();

        @Override
        public BranchResponse doRestfulGet(String url) {
            // Every GET request gets an empty JSON object with status 200.
            return new BranchResponse("{}", 200);
        }

        @Override
        public BranchResponse doRestfulPost(String url, JSONObject payload) {
            try {
                JSONObject data = links.get(payload.optString("android_app_link_url"));
                // A link with no registered data answers as a session not opened from a Branch
                // link.
                data = data == null ? new JSONObject().put("+clicked_branch_link", false) : data;
                // The session id is derived from the request URL's hashCode, so different
                // endpoints get different ids. The link data is nested as a JSON string, not as an
                // object.
                JSONObject session = new JSONObject().put("session_id", "s-" + url.hashCode())
                        .put("identity_id", "i-1").put("device_fingerprint_id", "d-1").put("link", "https://app-links.example/i-1").put("data", data.toString());
                return new BranchResponse(session.toString(), 200);
            } catch (JSONException e) {
                // JSON building failures turn into an AssertionError so the test fails rather than
                // carrying on.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Branch keeps its session and lifecycle hook in statics tied to the first test's Application:
     * start it as a fresh process does (as QuariNixApplication.onCreate joins it).
     */
    @Before
    public void setUp() throws Exception {
        // Branch.shutDown is private and static, so it is reached by reflection and invoked with a
        // null receiver.
        java.lang.reflect.Method shutDown = Branch.class.getDeclaredMethod("shutDown");
        shutDown.setAccessible(true);
        shutDown.invoke(null);
        // Sets a 2000 ms Play Store referrer wait before the auto instance is created on the
        // current Application.
        Branch.enablePlayStoreReferrer(2000L);
        Branch.getAutoInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Puts back Branch's default network interface so a later test does not keep this test's
        // LinkService.
        Branch.getInstance().setBranchRemoteInterface(BranchRemoteInterface.getDefaultBranchRemoteInterface(RuntimeEnvironment.getApplication()));
    }

    /** Opens the link through EntryPointActivity and waits (Branch posts from its own threads) for the next screen. */
    private static Intent open(String link, JSONObject data) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LinkService service = new LinkService();
        service.links.put(link, data);
        Branch.getInstance().setBranchRemoteInterface(service);
        Robolectric.buildActivity(EntryPointActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        Intent next = null;
        // Polls for at most 100 rounds, stopping only once a screen has started and
        // referred_by_code is stored. Each round advances the main looper by 100 ms and sleeps 10
        // ms of real time so Branch's threads can post. If the code is never stored, all 100
        // rounds run.
        for (int i = 0; i < 100 && (next == null || PrefsStore.INSTANCE.getString("referred_by_code", null, app) == null); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            // The first started activity is kept, since getNextStartedActivity removes it from the
            // queue and a later call would return null.
            next = next != null ? next : shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void inviteLinkStoresTheReferralCodeAndOpensIntro() throws Exception {
        // No Firebase user is signed in, so after the referral is stored the routing goes to
        // Intro.
        FirebaseApp.clearInstancesForTest();
        Intent next = open("https://app-links.example/invite", new JSONObject().put("+clicked_branch_link", true).put("referral", "ANN42"));
        assertEquals("ANN42", PrefsStore.INSTANCE.getString("referred_by_code", null, RuntimeEnvironment.getApplication()));
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInUserOpensTheLinkPathFromHome() throws Exception {
        FirebaseApp.clearInstancesForTest();
        A1TestSupport.signInCompletedUser("sam@example.com", "secret1", true);
        // The link data carries both a referral and a $deeplink_path, so the code is stored and
        // Home receives "events/e1" as its deep-link path.
        Intent home = open("https://app-links.example/party", new JSONObject().put("+clicked_branch_link", true)
                .put("referral", "ANN42").put("$deeplink_path", "events/e1"));
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("events/e1", home.getStringExtra("com.quarinix.home.view.extras.deepLinkPath"));
    }
}
