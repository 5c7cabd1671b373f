/*
 * Exercises the wait-list screen's location handling under Robolectric: asking for location
 * permission, matching a GPS fix to a service area, and blocking mock locations. setUp resets
 * Firebase and location state and seeds the KnownPlaces geocoder shadow with one Springfield
 * address. fix() pushes a simulated GPS fix through the shadow LocationManager and drains the main
 * looper so its callbacks run before any assertion. Each test builds WaitListActivity before it
 * simulates a fix, then checks the activities the screen starts, their request codes, and what
 * ends up in DocumentStore and PrefsStore.
 */
package com.quarinix.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import app.util.LocationHelper;
import app.util.PrefsStore;

import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.DocumentStore;
import com.quarinix.A1TestSupport;
import com.quarinix.R;
import com.quarinix.apiModel.User;
import com.quarinix.home.BTestSupport;
import com.quarinix.home.view.HomeActivity;
import com.quarinix.waitlist.view.WaitListActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** J89 location permission screen, J90 location and service area, J91 mock-location block. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationScreensTest.KnownPlaces.class)
public class LocationScreensTest {
    /**
     * Application from the Robolectric runtime, used for system services, shadow permission grants
     * and PrefsStore calls.
     */
    private Application app;

    /** Geocoder with the addresses a test names (Robolectric's own keeps them per instance). */
    @Implements(Geocoder.class)
    public static class KnownPlaces {
        /**
         * Static so every Geocoder instance the app creates sees the same addresses; it outlives a
         * single test, which is why setUp clears it before refilling.
         */
        static final List<Address> places = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            List<Address> out = new ArrayList<>();
            for (Address a : places) {
                // Returns at most max addresses lying within 0.01 degrees of the query on both
                // axes. A fix at 39.78, -89.65 matches the seeded Springfield exactly, while a
                // latitude of 39.80 would miss (difference 0.02). When nothing matches, the list
                // comes back empty rather than null.
                if (out.size() < max && Math.abs(a.getLatitude() - lat) < 0.01 && Math.abs(a.getLongitude() - lng) < 0.01) {
                    out.add(a);
                }
            }
            return out;
        }
    }

    @Before
    public void setUp() {
        // Drops Firebase singletons left by earlier tests so each test starts against fresh fake
        // stores.
        FirebaseApp.clearInstancesForTest();
        A1TestSupport.initFacebookSdk();
        A1TestSupport.resetLocation();
        app = RuntimeEnvironment.getApplication();
        // Clear first: the list is static, so places added by an earlier run would otherwise still
        // match.
        KnownPlaces.places.clear();
        Address springfield = new Address(Locale.US);
        springfield.setLatitude(39.78);
        springfield.setLongitude(-89.65);
        springfield.setLocality("Springfield");
        springfield.setAdminArea("Illinois");
        springfield.setCountryCode("US");
        KnownPlaces.places.add(springfield);
    }

    /**
     * Builds a GPS fix at the seeded Springfield coordinates with 10 m accuracy, flags it as mock
     * or real, and delivers it to listeners registered with the shadow LocationManager.
     */
    private Location fix(boolean mock) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.78);
        location.setLongitude(-89.65);
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        // Both the wall clock and the elapsed-realtime clock are stamped with now, so the fix
        // reads as current whichever clock the code under test compares.
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        location.setMock(mock);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Drains the main looper so listener callbacks posted by the delivery run before the
        // caller asserts.
        ShadowLooper.idleMainLooper();
        return location;
    }

    @Test
    public void withoutPermissionTheScreenAsksAndClosesOnceGranted() {
        A1TestSupport.signInCompletedUser("sam@example.com", "secret1", true);
        WaitListActivity screen = Robolectric.buildActivity(WaitListActivity.class).setup().get();
        // Without a granted location permission, opening the wait list starts
        // LocationPermissionActivity for a result, using request code 106.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(LocationPermissionActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(106, asked.requestCode);

        // Robolectric does not launch started activities, so the permission screen is built
        // separately to stand for the one that was asked for.
        LocationPermissionActivity permission = Robolectric.buildActivity(LocationPermissionActivity.class).setup().get();
        A1TestSupport.resetClickDebounce();
        permission.findViewById(R.id.permissionButton).performClick();
        // The tap only requests the permissions; the screen stays open until the result comes
        // back.
        assertFalse(permission.isFinishing());
        String[] asks = shadowOf(permission).getLastRequestedPermission().requestedPermissions;
        // The grant is recorded in the shadow application before the result is delivered, so
        // permission checks made while handling the result see it as granted.
        shadowOf(app).grantPermissions(asks);
        permission.onRequestPermissionsResult(106, asks, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(permission.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(permission).getResultCode());
    }

    @Test
    public void fixInsideALaunchedAreaTakesTheWaitListedUserHome() {
        User user = BTestSupport.signedInUser();
        PrefsStore.INSTANCE.putBoolean("wait_listed", true, app);
        // Area centred at 39.8, -89.6 with a 25 mile radius. The fix at 39.78, -89.65 is 0.02
        // degrees of latitude (about 1.4 miles) and 0.05 degrees of longitude (about 2.7 miles at
        // this latitude) away, roughly 3 miles in all, so it falls well inside.
        Map<String, Object> area = new LinkedHashMap<>();
        area.put("name", "Springfield");
        area.put("lat", 39.8);
        area.put("lng", -89.6);
        area.put("radius_miles", 25.0);
        area.put("launched", true);
        DocumentStore.set("service_areas/springfield", area);
        WaitListActivity screen = Robolectric.buildActivity(WaitListActivity.class).setup().get();

        fix(false);
        // A second drain runs tasks that the first round's callbacks posted.
        ShadowLooper.idleMainLooper();
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> stored = DocumentStore.get("users/" + user.getId());
        // The city comes from the KnownPlaces geocoder, not from the area document, since both
        // happen to read Springfield.
        assertEquals("Springfield", ((Map<?, ?>) stored.get("last_location")).get("city"));
        assertEquals(false, stored.get("wait_listed"));
        // The default passed is true, so this fails if the key was removed instead of being set to
        // false.
        assertFalse(PrefsStore.INSTANCE.getBoolean("wait_listed", true, app));
    }

    @Test
    public void mockFixOpensTheBlockWhichARealFixOrDoneCloses() {
        BTestSupport.signedInUser();
        WaitListActivity screen = Robolectric.buildActivity(WaitListActivity.class).setup().get();
        // Built ahead of time to stand for the block screen, since the one the wait list starts is
        // never launched by Robolectric.
        MockLocationActivity shown = Robolectric.buildActivity(MockLocationActivity.class).setup().get();

        fix(true);
        // A mock fix makes the wait list start MockLocationActivity for a result, with request
        // code 110.
        ShadowActivity.IntentForResult block = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MockLocationActivity.class.getName(), block.intent.getComponent().getClassName());
        assertEquals(110, block.requestCode);
        shown.onBackPressed();
        // Back does not dismiss the block while the mock fix is the latest one.
        assertFalse(shown.isFinishing());

        // Advancing the main looper by 3 seconds runs any delayed tasks due by then, before the
        // real fix arrives.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        fix(false);
        assertTrue(shown.isFinishing());

        // A fresh block screen closes when its button is tapped, with no new fix needed.
        MockLocationActivity again = Robolectric.buildActivity(MockLocationActivity.class).setup().get();
        A1TestSupport.resetClickDebounce();
        again.findViewById(R.id.permissionButton).performClick();
        assertTrue(again.isFinishing());
    }
}
