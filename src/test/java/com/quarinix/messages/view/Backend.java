/*
 * Test fixture helpers that reset process-wide app state and write the documents the screens read.
 * signedInUser builds an auth account, a users/me profile and a saved copy of that profile in the
 * app's prefs. matchWithBob adds a second user and an event_matches document linking the two, and
 * message appends chat messages under that match. The ME, BOB and MATCH constants tie these
 * documents together, so tests compare against them rather than literal ids. Every test class here
 * calls signedInUser first in its @Before step, before any other helper.
 */
package com.quarinix.messages.view;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.util.JsonMapper;
import app.util.PrefsStore;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentStore;
import com.quarinix.apiModel.User;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.shadows.ShadowLooper;

/** Seeds the stand-in backend as the real servers would hold a signed-in user and one match. */
public final class Backend {
    /**
     * Document ids shared by every fixture: ME is the signed-in user's key under users/, BOB the
     * other user's, and MATCH the key under event_matches and user_messages.
     */
    public static final String ME = "me";
    public static final String BOB = "bob";
    public static final String MATCH = "m1";

    private Backend() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signed-in user "me" (Ann) with a profile in users/me and in the app's prefs. */
    public static void signedInUser() {
        com.quarinix.A1TestSupport.resetClickDebounce();
        com.quarinix.A1TestSupport.forgetEarlierApplication();
        try {
            // Picasso lets its singleton be set only once per process, so the second and later
            // tests get IllegalStateException, which is ignored because an instance is already
            // installed.
            com.squareup.picasso.Picasso.setSingletonInstance(new com.squareup.picasso.Picasso.Builder(context()).build());
        } catch (IllegalStateException alreadySet) {
            // one Picasso per process
        }
        FirebaseApp.clearInstancesForTest();
        String uid = FirebaseAuth.addAccountForTest("ann@example.com", "secret123", null, true);
        FirebaseAuth.getInstance().signInWithEmailAndPassword("ann@example.com", "secret123");
        // The sign-in may complete through a main-looper callback; idling here lets it settle
        // before any screen reads the current user.
        ShadowLooper.idleMainLooper();
        Map<String, Object> me = user("Ann", "1995-03-02", "Nurse", "Austin, TX");
        // firebase_uid ties the stored profile to the auth account just created, so the profile
        // and the signed-in account refer to the same user.
        me.put("firebase_uid", uid);
        me.put("referral_code", "ANN42");
        DocumentStore.set("users/" + ME, me);
        // The prefs copy also needs an "id" field; copying into a separate map keeps that key out
        // of the users/me document.
        Map<String, Object> stored = new LinkedHashMap<>(me);
        stored.put("id", ME);
        PrefsStore.INSTANCE.saveUser(JsonMapper.INSTANCE.fromMap(stored, User.class), context());
    }

    /** Bob, matched with "me" at event e1 under match id m1. */
    public static void matchWithBob(String lastMessage) {
        DocumentStore.set("users/" + BOB, user("Bob", "1993-07-09", "Chef", "Dallas, TX"));
        Map<String, Object> match = new LinkedHashMap<>();
        match.put("event_id", "e1");
        match.put("match_identifier", MATCH);
        match.put("user_ids", Arrays.asList(ME, BOB));
        match.put("users", Arrays.asList(person(ME, "Ann"), person(BOB, "Bob")));
        match.put("date_matched", "2024-05-01T19:00:00Z");
        // A null lastMessage leaves out both last_message and its timestamp, giving a match with
        // no conversation yet; ChatTest seeds it this way so its chats start empty.
        if (lastMessage != null) {
            match.put("last_message", lastMessage);
            match.put("last_message_timestamp", "2024-05-02T10:00:00Z");
        }
        DocumentStore.set("event_matches/" + MATCH, match);
    }

    /** A stored chat message as the server writes it. */
    public static void message(String id, String sender, String text, String giphyId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("sender_id", sender);
        // The receiver is ME for any sender other than ME, and BOB when ME sends, so a message
        // from BOB goes to ME.
        m.put("receiver_id", ME.equals(sender) ? BOB : ME);
        m.put("message", text);
        m.put("giphy_id", giphyId);
        m.put("match_id", MATCH);
        m.put("sender_name", ME.equals(sender) ? "Ann" : "Bob");
        m.put("timestamp", "2024-05-02T10:00:00Z");
        // Messages are added to the user_messages/MATCH/messages collection that the chat screen
        // lists; rows and tests compare the "id" field inside the map.
        DocumentStore.add("user_messages/" + MATCH + "/messages", m);
    }

    private static Map<String, Object> user(String name, String birthday, String job, String city) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("first_name", name);
        u.put("birthday", birthday);
        u.put("job", job);
        u.put("city_state", city);
        u.put("image_url", "https://img.example/" + name.toLowerCase() + ".jpg");
        return u;
    }

    private static Map<String, Object> person(String id, String name) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", id);
        p.put("first_name", name);
        // person builds the shorter entry embedded in a match's users list: id, first name and
        // photo, without birthday, job or city.
        p.put("image_url", "https://img.example/" + name.toLowerCase() + ".jpg");
        return p;
    }
}
