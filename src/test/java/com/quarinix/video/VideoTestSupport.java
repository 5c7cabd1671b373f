/*
 * Builds the shared starting state for the video and rating tests. setUp calls the for-test clear
 * hooks of FirebaseApp and RtcEngine, optionally grants camera and microphone, signs in Ann's
 * account, then writes two user documents, one event document and the cached user JSON.
 * partnerWaiting adds Bob to that event's participants and queue. Every path is built from ME,
 * OTHER and EVENT, so tests read back the same keys.
 */
package com.quarinix.video;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import app.util.JsonMapper;
import app.util.PrefsStore;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentStore;
import com.quarinix.waitingRoom.model.EventDetails;
import com.squareup.picasso.PicassoProvider;

import io.agora.rtc.RtcEngine;

import java.util.LinkedHashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Seeds a signed-in app user, an event and a partner the way the servers would hold them. */
public final class VideoTestSupport {
    /**
     * App user IDs used in document paths; ME is the signed-in user, whose Firebase uid is a
     * different value returned by addAccountForTest.
     */
    public static final String ME = "uAnn";
    public static final String OTHER = "uBob";
    public static final String EVENT = "ev1";

    private VideoTestSupport() {
    }

    /**
     * With grantCamera false, CAMERA and RECORD_AUDIO stay ungranted, which Robolectric treats as
     * denied.
     */
    public static Application setUp(boolean grantCamera) {
        FirebaseApp.clearInstancesForTest();
        RtcEngine.clearForTest();
        Application app = RuntimeEnvironment.getApplication();
        com.quarinix.A1TestSupport.forgetEarlierApplication();
        com.quarinix.A1TestSupport.resetClickDebounce();
        // On a device the library's own provider starts Picasso; the host here starts none.
        Robolectric.setupContentProvider(PicassoProvider.class);
        if (grantCamera) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        }
        // The account is created and then signed into with the same credentials; the uid it
        // returns becomes Ann's firebase_uid below, tying her document to the signed-in account.
        String uid = FirebaseAuth.addAccountForTest("ann@example.com", "secret12", null, true);
        FirebaseAuth.getInstance().signInWithEmailAndPassword("ann@example.com", "secret12");
        // Drains the main looper so work the sign-in posted there runs before any document is
        // written.
        ShadowLooper.idleMainLooper();
        user(ME, "Ann", "female", uid);
        user(OTHER, "Bob", "male", "uid-bob");
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("name", "Friday dates");
        event.put("orientation", "straight");
        // Sessions last 120 seconds; a start five minutes back and an end one hour ahead, both
        // from Joda's clock, keep the event running at setUp time.
        event.put("seconds_per_session", 120L);
        event.put("start_time", new DateTime().minusMinutes(5).toString());
        event.put("end_time", new DateTime().plusHours(1).toString());
        DocumentStore.set("events/" + EVENT, event);
        // The cached user repeats ME's ID, name, gender and the account email, so the prefs copy
        // agrees with the users document.
        PrefsStore.INSTANCE.putString("user", "{\"id\":\"" + ME + "\",\"first_name\":\"Ann\",\"gender\":\"female\",\"email\":\"ann@example.com\"}", app);
        return app;
    }

    private static void user(String id, String name, String gender, String uid) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", id);
        user.put("first_name", name);
        user.put("gender", gender);
        user.put("birthday", "01/15/1995");
        user.put("image_url", "https://img.example/" + id + ".jpg");
        user.put("firebase_uid", uid);
        DocumentStore.set("users/" + id, user);
    }

    /** The partner waits in the queue as an active participant. */
    public static void partnerWaiting() {
        Map<String, Object> participant = new LinkedHashMap<>();
        participant.put("active", true);
        participant.put("gender", "male");
        DocumentStore.set("video_date_coordination/" + EVENT + "/participants/" + OTHER, participant);
        Map<String, Object> queued = new LinkedHashMap<>();
        queued.put("user_id", OTHER);
        queued.put("gender", "male");
        queued.put("orientation", "straight");
        queued.put("queued_at", DocumentStore.autoId());
        DocumentStore.set("video_date_coordination/" + EVENT + "/queue/" + OTHER, queued);
    }

    /**
     * Uses the same ID, five-minutes-back start, STRAIGHT orientation and 120-second sessions as
     * setUp's event document, but the caller's end, serialized with the app's shared Gson.
     */
    public static String eventJson(DateTime end) {
        EventDetails details = new EventDetails(EVENT, new DateTime().minusMinutes(5), end, app.gender.Orientation.STRAIGHT, 120L);
        return JsonMapper.gson.toJson(details);
    }
}
