package com.google.firebase.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentStore;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Rules of the stand-in backend that the dating, booking and chat jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallableBackendTest {
    private static final String FUTURE_START = "2099-05-01T19:00:00.000Z";
    private static final String FUTURE_END = "2099-05-01T21:00:00.000Z";

    @Before
    public void setUp() {
        FirebaseApp.clearInstancesForTest();
    }

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void getNextDatePairsCompatibleWaitingUsersOnceEach() throws Exception {
        user("fA", "female");
        user("fB", "female");
        user("mA", "male");
        event("ev1", 20, "straight");

        signInAs("fA");
        assertEquals(false, nextDate("fA", "female").get("more_dates_available"));
        signInAs("fB");
        assertEquals(false, nextDate("fB", "female").get("more_dates_available"));

        signInAs("mA");
        assertEquals(true, nextDate("mA", "male").get("more_dates_available"));
        assertEquals(Arrays.asList("fA_mA"), rooms("ev1"));

        // The date begins: its request is used up; the next date is with the other woman.
        await(FirebaseFirestore.getInstance().collection("video_date_coordination/ev1/connected_users")
                .add(map("user_ids", Arrays.asList("fA", "mA"))));
        assertTrue(rooms("ev1").isEmpty());
        assertEquals(true, nextDate("mA", "male").get("more_dates_available"));
        assertEquals(Arrays.asList("fB_mA"), rooms("ev1"));
    }

    @Test
    public void addUserToEventSpendsFreeCreditAndKeepsGenderCapacity() throws Exception {
        user("mA", "male");
        user("mB", "male");
        user("mC", "male");
        event("ev1", 4, "straight");
        DocumentStore.set("user_credits/mA", map("free_event_count", 1L));
        DocumentStore.set("user_credits/mB", map("free_event_count", 0L));
        DocumentStore.set("user_credits/mC", map("free_event_count", 1L));

        signInAs("mA");
        Map<?, ?> booked = (Map<?, ?>) call("addUserToEvent", booking("mA"));
        assertEquals(true, booked.get("attending"));
        assertEquals(0L, DocumentStore.get("user_credits/mA").get("free_event_count"));

        signInAs("mB");
        assertCode(FirebaseFunctionsException.Code.FAILED_PRECONDITION, "addUserToEvent", booking("mB"));
        DocumentStore.set("user_credits/mB", map("free_event_count", 1L));
        call("addUserToEvent", booking("mB"));

        // Two of four seats per gender are taken.
        signInAs("mC");
        assertCode(FirebaseFunctionsException.Code.RESOURCE_EXHAUSTED, "addUserToEvent", booking("mC"));
    }

    @Test
    public void messagesNeedAMutualLikeAndStopAfterABlock() throws Exception {
        user("fA", "female");
        user("mA", "male");
        Map<String, Object> message = map("match_identifier", "none");
        message.put("receiver_id", "fA");
        message.put("message", "hi");
        message.put("id", "m1");

        signInAs("mA");
        assertCode(FirebaseFunctionsException.Code.PERMISSION_DENIED, "sendMessageToUser", message);
        assertEquals(false, ((Map<?, ?>) call("rateUser", rating("fA", "like"))).get("matched"));
        signInAs("fA");
        Map<?, ?> rated = (Map<?, ?>) call("rateUser", rating("mA", "like"));
        assertEquals(true, rated.get("matched"));
        String match = (String) rated.get("match_identifier");

        signInAs("mA");
        message.put("match_identifier", match);
        call("sendMessageToUser", message);
        Map<String, Map<String, Object>> stored = DocumentStore.list("user_messages/" + match + "/messages");
        assertEquals("m1", stored.values().iterator().next().get("id"));
        assertEquals("hi", DocumentStore.get("event_matches/" + match).get("last_message"));

        signInAs("fA");
        Map<String, Object> block = map("blocked_user_id", "mA");
        call("blockUser", block);
        signInAs("mA");
        assertCode(FirebaseFunctionsException.Code.PERMISSION_DENIED, "sendMessageToUser", message);
        assertNull(DocumentStore.get("users/mA/blocked_users/fA"));
    }

    // ---- helpers ----

    private void user(String id, String gender) {
        String uid = FirebaseAuth.addAccountForTest(id.toLowerCase() + "@example.com", "secret1", null, true);
        Map<String, Object> user = map("firebase_uid", uid);
        user.put("gender", gender);
        user.put("first_name", id);
        user.put("email", id.toLowerCase() + "@example.com");
        DocumentStore.set("users/" + id, user);
    }

    private void event(String id, long capacity, String orientation) {
        Map<String, Object> event = map("name", "Event " + id);
        event.put("start_time", FUTURE_START);
        event.put("end_time", FUTURE_END);
        event.put("capacity", capacity);
        event.put("orientation", orientation);
        DocumentStore.set("events/" + id, event);
    }

    private void signInAs(String id) throws Exception {
        await(FirebaseAuth.getInstance().signInWithEmailAndPassword(id.toLowerCase() + "@example.com", "secret1"));
    }

    private Map<?, ?> nextDate(String userId, String gender) throws Exception {
        Map<String, Object> request = map("event_id", "ev1");
        request.put("gender", gender);
        request.put("event_orientation", "straight");
        request.put("user_id", userId);
        return (Map<?, ?>) call("getNextDate", request);
    }

    private Map<String, Object> booking(String userId) {
        Map<String, Object> request = map("event_id", "ev1");
        request.put("user_id", userId);
        request.put("gender", "male");
        request.put("payment_form", "free_credit");
        return request;
    }

    private Map<String, Object> rating(String target, String choice) {
        Map<String, Object> request = map("event_id", "ev1");
        request.put("target_user_id", target);
        request.put("choice", choice);
        return request;
    }

    private List<String> rooms(String eventId) {
        List<String> rooms = new ArrayList<>();
        for (Map<String, Object> r : DocumentStore.list("video_date_coordination/" + eventId + "/connection_requests").values()) {
            rooms.add((String) r.get("room_name"));
        }
        return rooms;
    }

    private Object call(String name, Object data) throws Exception {
        return await(FirebaseFunctions.getInstance().getHttpsCallable(name).call(data)).getData();
    }

    private void assertCode(FirebaseFunctionsException.Code code, String name, Object data) throws Exception {
        try {
            call(name, data);
            fail(name + " should fail with " + code);
        } catch (FirebaseFunctionsException e) {
            assertEquals(code, e.getCode());
        }
    }

    private static <T> T await(Task<T> task) throws Exception {
        ShadowLooper.idleMainLooper();
        assertTrue(task.isComplete());
        if (task.getException() != null) {
            throw task.getException();
        }
        return task.getResult();
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }
}
