/*
 * Seeds the state area B screens read: a signed-in, signed-up user with a matching users/{id}
 * document, and event documents with start and end times and booked seats. signedInUser first
 * resets shared state through A1TestSupport, then signs in. It saves the user to prefs and
 * DocumentStore, marks the entry point as created and records a fresh location update with
 * location permissions granted. Callers run signedInUser before event, since event seats name user
 * ids and the screens need the user document to load.
 */
package com.quarinix.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import app.util.PrefsStore;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentStore;
import com.quarinix.A1TestSupport;
import com.quarinix.QuariNixApplication;
import com.quarinix.apiModel.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.robolectric.RuntimeEnvironment;

/** Seeds what area B's screens need: a signed-up user the backend knows, and events (area B tests). */
public final class BTestSupport {
    private BTestSupport() {
    }

    /** Signed in, signed up, came through the entry point, location known and allowed. */
    public static User signedInUser() {
        // The resets run before signing in so clicks, location and providers left from an earlier
        // test do not leak into this one.
        Application app = RuntimeEnvironment.getApplication();
        A1TestSupport.forgetEarlierApplication();
        A1TestSupport.resetClickDebounce();
        A1TestSupport.resetLocation();
        A1TestSupport.startLibraryProviders();
        User user = A1TestSupport.signInCompletedUser("sam@example.com", "secret1", true);
        user.setImageUrl("https://img.example/sam.jpg");
        PrefsStore.INSTANCE.saveUser(user, app);
        // The document mirrors the saved user and links to the Firebase user through firebase_uid,
        // so a backend lookup by id or uid finds the same person.
        Map<String, Object> doc = new LinkedHashMap<>();
        doc.put("id", user.getId());
        doc.put("first_name", user.getFirstName());
        doc.put("email", user.getEmail());
        doc.put("gender", "female");
        doc.put("image_url", user.getImageUrl());
        doc.put("firebase_uid", FirebaseAuth.getInstance().getCurrentUser().getUid());
        DocumentStore.set("users/" + user.getId(), doc);
        QuariNixApplication.setEntryPointCreated(true);
        // Setting the last location update to now, with fine and coarse location granted, gives
        // screens a recent location without a new lookup.
        PrefsStore.INSTANCE.putLong("last_location_update_time", System.currentTimeMillis(), app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return user;
    }

    public static String iso(DateTime time) {
        // Converts to UTC with milliseconds and a literal Z; for example, 19:00 in UTC+2 becomes
        // 17:00:00.000Z.
        return time.withZone(DateTimeZone.UTC).toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    }

    /** An event of one hour from start; bookedBy lists the user ids that hold a seat. */
    public static void event(String id, String name, DateTime start, String... bookedBy) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("name", name);
        event.put("city", "Springfield");
        event.put("start_time", iso(start));
        // The end is always one hour after the start.
        event.put("end_time", iso(start.plusHours(1)));
        event.put("price_dollars", 15.0);
        event.put("product_id", "event_ticket");
        event.put("description", "Meet people near you.");
        event.put("seconds_per_session", 300);
        event.put("capacity", 20);
        event.put("orientation", "straight");
        List<Object> seats = new ArrayList<>();
        // One seat is added per bookedBy id, in order; with no ids, ordered_attendance is an empty
        // list.
        for (String userId : bookedBy) {
            Map<String, Object> seat = new LinkedHashMap<>();
            seat.put("user_id", userId);
            seat.put("gender", "female");
            seat.put("image_url", "https://img.example/" + userId + ".jpg");
            seats.add(seat);
        }
        event.put("ordered_attendance", seats);
        // Writing to events/{id} replaces any earlier event with the same id.
        DocumentStore.set("events/" + id, event);
    }

    public static List<String> list(String... items) {
        // Arrays.asList returns a fixed-size list backed by the array, so adding or removing items
        // throws.
        return Arrays.asList(items);
    }
}
