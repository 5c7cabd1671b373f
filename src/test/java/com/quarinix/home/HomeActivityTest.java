/*
 * Drives the home screen through Robolectric to check how it starts up. The tests cover which
 * fragment fills the screen on a normal start, when the app version is too old and when the
 * location is unknown. They also check how remote-config values reach stored preferences, how the
 * user record syncs, the ground-rules dialog, bottom-navigation swaps and deep-link intents. Each
 * test seeds a signed-in user and sets any remote values, then calls start, which runs the full
 * activity cycle and drains the main looper so posted work and task callbacks finish before the
 * assertions run.
 */
package com.quarinix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.PrefsStore;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.DocumentStore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quarinix.R;
import com.quarinix.apiModel.User;
import com.quarinix.eventDetails.view.EventDetailsActivity;
import com.quarinix.eventsTab.eventContainer.view.EventContainerFragment;
import com.quarinix.home.view.HomeActivity;
import com.quarinix.remoteConfig.RemoteConfigData;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** J26 start-up, J27 remote-config snapshot, J28 daily sync, J29 ground rules, J30 bottom navigation, J43 deep link. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private Application app;

    @Before
    public void setUp() {
        // Firebase instances are cleared before each test so that remote values or app instances
        // set in one test do not carry into the next.
        FirebaseApp.clearInstancesForTest();
        app = RuntimeEnvironment.getApplication();
    }

    private HomeActivity start(Intent intent) {
        // setup() walks the activity through create, start, postCreate and resume, and a null
        // intent gives a plain launch.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Drains queued main-thread work so fragment transactions and listeners have run before
        // the caller asserts.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void startShowsTheEventTabsAndStoresTheRemoteConfig() {
        BTestSupport.signedInUser();
        // Remote values are set before start because the activity reads and persists the config
        // during start-up; values set afterwards would not be in the stored snapshot.
        FirebaseRemoteConfig.setRemoteValueForTest("contact_email", "help@quarinix.example");
        FirebaseRemoteConfig.setRemoteValueForTest("date_instructions", "[{\"title\":\"Smile\",\"body\":\"It helps\"}]");
        HomeActivity activity = start(null);

        // Fragments are found by tag, so these strings must match the tags the activity uses when
        // it adds them.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("EventContainerFragment") instanceof EventContainerFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomNavigation).getVisibility());
        RemoteConfigData stored = PrefsStore.INSTANCE.getRemoteConfig(app);
        assertEquals("help@quarinix.example", stored.getContactEmail());
        assertEquals("Smile", stored.getInstructions().get(0).getTitle());
        assertEquals(3, stored.getPhaseConfigs().size());
    }

    @Test
    public void newerMinimumVersionShowsTheUpdateScreen() {
        BTestSupport.signedInUser();
        // A minimum version above the installed one makes start-up show the update fragment and
        // hide the bottom navigation, so the user cannot reach the tabs.
        FirebaseRemoteConfig.setRemoteValueForTest("min_app_version", "9.0.0");
        HomeActivity activity = start(null);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("AppUpdateFragment"));
        assertEquals(View.GONE, activity.findViewById(R.id.bottomNavigation).getVisibility());
    }

    @Test
    public void unknownLocationShowsTheLocationSearch() {
        BTestSupport.signedInUser();
        // Removing the last location update time leaves the location unknown, which sends start-up
        // to location search instead of the event tabs; commit() rather than apply() makes the
        // removal land before the activity reads it.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().remove("last_location_update_time").commit();
        HomeActivity activity = start(null);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("LocationSearchFragment"));
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("EventContainerFragment"));
    }

    @Test
    public void resumeSyncsTheAccountAndWritesTheAppVersion() {
        User user = BTestSupport.signedInUser();
        // A first name is put on the remote user document so the test can watch it travel into the
        // locally saved user during the sync.
        DocumentStore.merge("users/" + user.getId(), Collections.singletonMap("first_name", "Robin"));
        start(null);

        assertEquals("Robin", PrefsStore.INSTANCE.getUser(app).getFirstName());
        // The sync also writes the app version back to the same document, and this string must
        // match the version the build reports.
        assertEquals("1.3.1-86", DocumentStore.get("users/" + user.getId()).get("app_version"));
        // The default of -1 is returned only when the key is missing, so any positive value shows
        // that the sync recorded its time.
        assertTrue(PrefsStore.INSTANCE.getLong("last_user_sync_time", -1, app) > 0);
    }

    @Test
    public void groundRulesShowUntilAccepted() {
        BTestSupport.signedInUser();
        FirebaseRemoteConfig.setRemoteValueForTest("show_ground_rules", "true");
        FirebaseRemoteConfig.setRemoteValueForTest("ground_rules_html", "<b>Be kind</b>");
        // The controller is built by hand rather than through start because the test needs it to
        // pause and resume.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // Pause and resume run the resume path again, and advancing the main clock three seconds
        // lets delayed tasks, such as the one showing the dialog, run.
        controller.pause().resume();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The positive button is the accept path, and the flag it stores is what the test then
        // reads back.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(PrefsStore.INSTANCE.getBoolean("accepted_ground_rules", false, app));
    }

    @Test
    public void bottomNavigationSwapsTheContent() {
        BTestSupport.signedInUser();
        HomeActivity activity = start(null);
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navigation_profile);
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ProfileFragment"));
        // The event container is replaced rather than hidden, so its tag lookup returns null after
        // the swap.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("EventContainerFragment"));
    }

    @Test
    public void eventLinkOpensTheEventDetails() {
        BTestSupport.signedInUser();
        // Deep links arrive as a boolean flag plus a path; the path ends in the event id e1, which
        // must come back as the event_id extra of the details screen.
        Intent intent = new Intent(app, HomeActivity.class)
                .putExtra("com.quarinix.home.view.extras.hasDeeplink", true)
                .putExtra("com.quarinix.home.view.extras.deepLinkPath", "quarinix://event/e1");
        HomeActivity activity = start(intent);
        Intent next;
        // Start-up can launch other activities first, so the loop pops started intents until it
        // finds the details screen or the queue is empty; an empty queue leaves null and fails the
        // next assertion.
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && !EventDetailsActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull(next);
        assertEquals("e1", next.getStringExtra("event_id"));
    }

    @Test
    public void unknownLinkShowsItsDialogAndOpensItsUrl() {
        BTestSupport.signedInUser();
        // A path with no known route falls back to a dialog built from the title and message
        // extras and to a view intent for the url extra.
        Intent intent = new Intent(app, HomeActivity.class)
                .putExtra("com.quarinix.home.view.extras.hasDeeplink", true)
                .putExtra("com.quarinix.home.view.extras.deepLinkPath", "quarinix://promo")
                .putExtra("dialog_title", "Hello").putExtra("dialog_message", "New events this week")
                .putExtra("url", "https://example.org/news");
        HomeActivity activity = start(intent);
        // Advances the main clock one second so delayed work, such as showing the dialog, runs
        // before it is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("New events this week", message.getText().toString());
        Intent next;
        // Started intents are skipped until one carries ACTION_VIEW; if none does, next is null
        // and reading its data throws.
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && !Intent.ACTION_VIEW.equals(next.getAction()));
        assertEquals("https://example.org/news", next.getDataString());
    }
}
