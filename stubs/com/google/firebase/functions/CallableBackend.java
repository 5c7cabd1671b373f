// Stand-in helper with no counterpart in the real SDK: the server side of the app's callable Cloud
// Functions, one method per function, working on the Firestore stand-in (DocumentStore) and the
// Auth stand-in, and pushing through the FCM stand-in. Requests and answers use the app's wire
// names (snake_case). Data it keeps:
//   users/{id}                       User (firebase_uid = Auth uid), users/{id}/blocked_users/{otherId}
//   user_credits/{id}                {credit_dollars, free_event_count, updated_at}
//   events/{id}                      Event (start_time/end_time ISO, ordered_attendance [...])
//   favorite_events/*                {event_id, user_id} (written by the app)
//   service_areas/{id}               {name, lat, lng, radius_miles, launched}
//   event_matches/{match_identifier} EventMatch; user_messages/{match_identifier}/messages/*
//   ratings/*, orders/{order_id}, sessions/*
//   video_date_coordination/{event}/queue/{userId}, .../connection_requests/*, .../dates/{roomName}
package com.google.firebase.functions;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Base64;

import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.DocumentStore;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class CallableBackend {
    static final double DEFAULT_EVENT_RADIUS_METERS = 193121.3397;
    static final long DEFAULT_SECONDS_PER_SESSION = 180;
    /** The app leaves a room whose partner has not shown within 35 s; a request older than this is stale. */
    static final long REQUEST_TIMEOUT_MILLIS = 35000;
    private static final SecureRandom random = new SecureRandom();
    private static final String ALNUM = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    static {
        DocumentStore.addTrigger(new DocumentStore.Trigger() {
            @Override
            public void onWrite(String path, Map<String, Object> before, Map<String, Object> after) {
                onDocumentWrite(path, before, after);
            }
        });
    }

    private CallableBackend() {
    }

    /** Runs the named function for the caller (Auth uid, or null when signed out). */
    static Object run(String name, Object data, String uid) throws Exception {
        // This runs in the app's own process on the uid passed in, whereas deployed callable
        // functions run on the server and take the caller from the request's auth context.
        Map<String, Object> in = data instanceof Map ? asMap(data) : new LinkedHashMap<String, Object>();
        switch (name) {
            case "getAvailableEvents": return getAvailableEvents(in, uid);
            case "getEventsUserPurchased": return getEventsUserPurchased(in, uid);
            case "getEventDetails": return getEventDetails(in, uid);
            case "addUserToEvent": return addUserToEvent(in, uid);
            case "createUser": return createUser(in, uid);
            case "userSignedIn": return userSignedIn(in, uid);
            case "getUserWithEmail": return getUserWithEmail(in, uid);
            case "getUserWithPhoneNumber": return getUserWithPhoneNumber(in, uid);
            case "getMyUserAccount": return getMyUserAccount(in, uid);
            case "updateProfile": return updateProfile(in, uid);
            case "getProfileData": return getProfileData(in, uid);
            case "getRatingProfileData": return getRatingProfileData(in, uid);
            case "getBlockedUsers": return getBlockedUsers(in, uid);
            case "blockUser": return blockUser(in, uid);
            case "unblockUser": return unblockUser(in, uid);
            case "updateLastKnownLocation": return updateLastKnownLocation(in, uid);
            case "checkServiceArea": return checkServiceArea(in, uid);
            case "updateWaitListStatus": return updateWaitListStatus(in, uid);
            case "sendMessageToUser": return sendMessageToUser(in, uid);
            case "rateUser": return rateUser(in, uid);
            case "getNextDate": return getNextDate(in, uid);
            case "removeUserFromEventQueue": return removeUserFromEventQueue(in, uid);
            case "getSpeedDateDetails": return getSpeedDateDetails(in, uid);
            case "videoAccessToken": return videoAccessToken(in, uid);
            default:
                throw fail(FirebaseFunctionsException.Code.NOT_FOUND, "NOT_FOUND");
        }
    }

    // ==== events ====

    /** #1 {location?, user_id, gender, orientation, radius_meters} -> upcoming events near the user, by start time. */
    static Object getAvailableEvents(Map<String, Object> in, String uid) throws Exception {
        requireCaller(uid);
        String userId = str(in, "user_id");
        String orientation = lower(str(in, "orientation"), "straight");
        Map<String, Object> location = asMap(in.get("location"));
        Double radius = dbl(in, "radius_meters");
        double radiusMeters = radius != null ? radius : DEFAULT_EVENT_RADIUS_METERS;
        long now = System.currentTimeMillis();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : DocumentStore.list("events").entrySet()) {
            Map<String, Object> event = e.getValue();
            Long end = time(str(event, "end_time"));
            if (end == null || end <= now) {
                continue;
            }
            if (!orientation.equals(lower(str(event, "orientation"), "straight"))) {
                continue;
            }
            Map<String, Object> where = asMap(event.get("location"));
            if (location != null && dbl(location, "lat") != null && where != null && dbl(where, "lat") != null
                    && distanceMeters(location, where) > radiusMeters) {
                continue;
            }
            out.add(eventFor(e.getKey(), event, userId, now));
        }
        sortByStart(out);
        return out;
    }

    /** #2 {user_id, time_filter: past|future|all} -> the events the user booked, by start time. */
    static Object getEventsUserPurchased(Map<String, Object> in, String uid) throws Exception {
        requireCaller(uid);
        String userId = str(in, "user_id");
        String filter = lower(str(in, "time_filter"), "all");
        long now = System.currentTimeMillis();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : DocumentStore.list("events").entrySet()) {
            Map<String, Object> event = e.getValue();
            if (!attends(event, userId)) {
                continue;
            }
            Long end = time(str(event, "end_time"));
            boolean ended = end != null && end <= now;
            if ((filter.equals("future") && ended) || (filter.equals("past") && !ended)) {
                continue;
            }
            out.add(eventFor(e.getKey(), event, userId, now));
        }
        sortByStart(out);
        return out;
    }

    /** {user_id, event_id} -> one Event (with attending and is_favorite for that user). */
    static Object getEventDetails(Map<String, Object> in, String uid) throws Exception {
        requireCaller(uid);
        String eventId = str(in, "event_id");
        Map<String, Object> event = eventId == null ? null : DocumentStore.get("events/" + eventId);
        if (event == null) {
            throw fail(FirebaseFunctionsException.Code.NOT_FOUND, "No event " + eventId);
        }
        return eventFor(eventId, event, str(in, "user_id"), System.currentTimeMillis());
    }

    /**
     * {event_id, gender, image_url, payment_form, product_id, user_id, order_id} -> books a seat:
     * a free credit is spent, or a Play order for the event's product is used once.
     */
    static Object addUserToEvent(Map<String, Object> in, String uid) throws Exception {
        Map<String, Object> caller = requireCaller(uid);
        String userId = str(in, "user_id");
        if (userId == null || !userId.equals(str(caller, "id"))) {
            throw fail(FirebaseFunctionsException.Code.PERMISSION_DENIED, "Not your account");
        }
        String eventId = str(in, "event_id");
        Map<String, Object> event = eventId == null ? null : DocumentStore.get("events/" + eventId);
        if (event == null) {
            throw fail(FirebaseFunctionsException.Code.NOT_FOUND, "No event " + eventId);
        }
        long now = System.currentTimeMillis();
        Long end = time(str(event, "end_time"));
        if (end != null && end <= now) {
            throw fail(FirebaseFunctionsException.Code.FAILED_PRECONDITION, "This event is over");
        }
        if (attends(event, userId)) {
            return eventFor(eventId, event, userId, now);
        }
        String gender = lower(str(in, "gender"), lower(str(caller, "gender"), "other_gender"));
        if (spotsLeft(event, gender) <= 0) {
            throw fail(FirebaseFunctionsException.Code.RESOURCE_EXHAUSTED, "Sold out");
        }
        String payment = lower(str(in, "payment_form"), "unknown");
        if (payment.equals("free_credit")) {
            Map<String, Object> credits = DocumentStore.get("user_credits/" + userId);
            Long free = credits == null ? null : lng(credits, "free_event_count");
            if (free == null || free <= 0) {
                throw fail(FirebaseFunctionsException.Code.FAILED_PRECONDITION, "No free event credit left");
            }
            Map<String, Object> update = new LinkedHashMap<>();
            update.put("free_event_count", free - 1);
            update.put("updated_at", iso(now));
            DocumentStore.update("user_credits/" + userId, update);
        } else if (payment.equals("google_play_billing")) {
            String orderId = str(in, "order_id");
            String product = str(event, "product_id");
            if (orderId == null || orderId.isEmpty() || (product != null && !product.equals(str(in, "product_id")))) {
                throw fail(FirebaseFunctionsException.Code.INVALID_ARGUMENT, "Invalid purchase");
            }
            if (DocumentStore.get("orders/" + orderId) != null) {
                throw fail(FirebaseFunctionsException.Code.ALREADY_EXISTS, "This purchase was already used");
            }
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("order_id", orderId);
            order.put("product_id", product);
            order.put("event_id", eventId);
            order.put("user_id", userId);
            order.put("timestamp", iso(now));
            DocumentStore.set("orders/" + orderId, order);
        } else {
            throw fail(FirebaseFunctionsException.Code.INVALID_ARGUMENT, "Unknown payment form");
        }
        List<Object> attendance = list(event.get("ordered_attendance"));
        Map<String, Object> seat = new LinkedHashMap<>();
        seat.put("user_id", userId);
        seat.put("image_url", str(in, "image_url") != null ? str(in, "image_url") : str(caller, "image_url"));
        seat.put("gender", gender);
        attendance.add(seat);
        Map<String, Object> update = new LinkedHashMap<>();
        update.put("ordered_attendance", attendance);
        DocumentStore.update("events/" + eventId, update);
        return eventFor(eventId, DocumentStore.get("events/" + eventId), userId, now);
    }

    // ==== users ====

    /** #3 User -> upserts users/{id}; stores image_bytes as a file (image_url), makes the referral code and credits. */
    static Object createUser(Map<String, Object> in, String uid) throws Exception {
        requireSignedIn(uid);
        String id = str(in, "id");
        if (id == null || id.isEmpty()) {
            throw fail(FirebaseFunctionsException.Code.INVALID_ARGUMENT, "A user needs an id");
        }
        Map<String, Object> existing = DocumentStore.get("users/" + id);
        if (existing != null && str(existing, "firebase_uid") != null && !str(existing, "firebase_uid").equals(uid)) {
            throw fail(FirebaseFunctionsException.Code.PERMISSION_DENIED, "This user belongs to another account");
        }
        Map<String, Object> user = existing != null ? existing : new LinkedHashMap<String, Object>();
        Map<String, Object> fields = new LinkedHashMap<>(in);
        String imageBytes = (String) fields.remove("image_bytes");
        user.putAll(fields);
        user.put("firebase_uid", uid);
        if (imageBytes != null && !imageBytes.isEmpty()) {
            user.put("image_url", storeImage(id, imageBytes));
        }
        if (str(user, "referral_code") == null) {
            user.put("referral_code", newReferralCode());
        }
        long now = System.currentTimeMillis();
        user.put("first_sign_in", existing == null);
        DocumentStore.set("users/" + id, user);
        if (DocumentStore.get("user_credits/" + id) == null) {
            Map<String, Object> credits = new LinkedHashMap<>();
            credits.put("credit_dollars", 0.0);
            credits.put("free_event_count", 0L);
            credits.put("updated_at", iso(now));
            DocumentStore.set("user_credits/" + id, credits);
            String referrer = str(user, "referred_by_code") == null ? null : userIdByReferralCode(str(user, "referred_by_code"));
            if (referrer != null && !referrer.equals(id)) {
                addFreeEvent(id, now);
                addFreeEvent(referrer, now);
            }
        }
        return DocumentStore.get("users/" + id);
    }

    /** #4 {advertising_id} -> records the session; other devices of the user get new_session. */
    static Object userSignedIn(Map<String, Object> in, String uid) throws Exception {
        Map<String, Object> user = requireCaller(uid);
        String adId = str(in, "advertising_id");
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("user_id", str(user, "id"));
        session.put("advertising_id", adId);
        session.put("timestamp", iso(System.currentTimeMillis()));
        DocumentStore.add("sessions", session);
        Map<String, String> push = new LinkedHashMap<>();
        push.put("command", "new_session");
        push.put("advertising_id", adId == null ? "" : adId);
        push(str(user, "id"), push);
        Map<String, Object> update = new LinkedHashMap<>();
        update.put("advertising_id", adId);
        DocumentStore.update("users/" + str(user, "id"), update);
        return null;
    }

    /** #5 {email} -> the user with that e-mail. */
    static Object getUserWithEmail(Map<String, Object> in, String uid) throws Exception {
        requireSignedIn(uid);
        String email = str(in, "email");
        for (Map<String, Object> user : DocumentStore.list("users").values()) {
            if (email != null && email.trim().equalsIgnoreCase(str(user, "email"))) {
                return user;
            }
        }
        throw fail(FirebaseFunctionsException.Code.NOT_FOUND, "No user with this email");
    }

    /** #6 {formatted_number} (digits) -> the user with that phone number, or null for a new user. */
    static Object getUserWithPhoneNumber(Map<String, Object> in, String uid) throws Exception {
        requireSignedIn(uid);
        String digits = digits(str(in, "formatted_number"));
        if (digits.isEmpty()) {
            return null;
        }
        for (Map<String, Object> user : DocumentStore.list("users").values()) {
            if (digits.equals(digits(str(user, "phone_number"))) || digits.equals(digits(str(user, "phone_number_formatted")))) {
                return user;
            }
        }
        return null;
    }

    /** #7 () -> the caller's user. */
    static Object getMyUserAccount(Map<String, Object> in, String uid) throws Exception {
        return requireCaller(uid);
    }

    /** #8 {image_bytes?, city_state, job, user_id} -> updates the caller's profile. */
    static Object updateProfile(Map<String, Object> in, String uid) throws Exception {
        Map<String, Object> caller = requireCaller(uid);
        String userId = str(in, "user_id");
        if (userId != null && !userId.equals(str(caller, "id"))) {
            throw fail(FirebaseFunctionsException.Code.PERMISSION_DENIED, "Not your account");
        }
        userId = str(caller, "id");
        Map<String, Object> update = new LinkedHashMap<>();
        if (in.containsKey("city_state")) {
            update.put("city_state", in.get("city_state"));
        }
        if (in.containsKey("job")) {
            update.put("job", in.get("job"));
        }
        String imageBytes = str(in, "image_bytes");
        if (imageBytes != null && !imageBytes.isEmpty()) {
            update.put("image_url", storeImage(userId, imageBytes));
        }
        DocumentStore.update("users/" + userId, update);
        return null;
    }

    /** #9 {target_user_id, user_id, last_location?} -> a match's profile; refused unless matched and unblocked. */
    static Object getProfileData(Map<String, Object> in, String uid) throws Exception {
        Map<String, Object> caller = requireCaller(uid);
        String me = str(caller, "id");
        String target = str(in, "target_user_id");
        Map<String, Object> other = target == null ? null : DocumentStore.get("users/" + target);
        if (other == null) {
            throw fail(FirebaseFunctionsException.Code.NOT_FOUND, "No such user");
        }
        if (blocked(me, target) || matchBetween(me, target) == null) {
            throw fail(FirebaseFunctionsException.Code.PERMISSION_DENIED, "Invalid match");
        }
        Map<String, Object> out = profile(other);
        out.put("job", other.get("job"));
        out.put("city_state", other.get("city_state"));
        Map<String, Object> mine = asMap(in.get("last_location"));
        if (mine == null) {
            mine = asMap(caller.get("last_location"));
        }
        Map<String, Object> theirs = asMap(other.get("last_location"));
        long miles = 1;
        if (mine != null && theirs != null && dbl(mine, "lat") != null && dbl(theirs, "lat") != null) {
            miles = Math.max(1, Math.round(distanceMeters(mine, theirs) / 1609.344));
        }
        out.put("distance_miles", miles);
        return out;
    }

    /** #10 {target_user_id} -> image_url, first_name and age of the coming date. */
    static Object getRatingProfileData(Map<String, Object> in, String uid) throws Exception {
        Map<String, Object> caller = requireCaller(uid);
        String target = str(in, "target_user_id");
        Map<String, Object> other = target == null ? null : DocumentStore.get("users/" + target);
        if (other == null) {
            throw fail(FirebaseFunctionsException.Code.NOT_FOUND, "No such user");
        }
        if (blocked(str(caller, "id"), target)) {
            throw fail(FirebaseFunctionsException.Code.PERMISSION_DENIED, "Blocked");
        }
        return profile(other);
    }

    // ==== blocking ====

    /** #11 () -> the caller's blocks {blocked_user_id, blocked_user_name, blocked_user_photo_url, event_id, blocked_at}. */
    static Object getBlockedUsers(Map<String, Object> in, String uid) throws Exception {
        Map<String, Object> caller = requireCaller(uid);
        return new ArrayList<Object>(DocumentStore.list("users/" + str(caller, "id") + "/blocked_users").values());
    }

    /** {blocked_user_id, blocked_user_name, event_id, blocked_user_photo_url} -> stores the block. */
    static Object blockUser(Map<String, Object> in, String uid) throws Exception {
        Map<String, Object> caller = requireCaller(uid);
        String target = str(in, "blocked_user_id");
        if (target == null || target.isEmpty()) {
            throw fail(FirebaseFunctionsException.Code.INVALID_ARGUMENT, "Nobody to block");
        }
        Map<String, Object> block = new LinkedHashMap<>();
        block.put("blocked_user_id", target);
        block.put("blocked_user_name", in.get("blocked_user_name"));
        block.put("blocked_user_photo_url", in.get("blocked_user_photo_url"));
        block.put("event_id", in.get("event_id"));
        block.put("blocked_at", iso(System.currentTimeMillis()));
        DocumentStore.set("users/" + str(caller, "id") + "/blocked_users/" + target, block);
        return null;
    }

    /** #12 {user_id_to_unblock} -> removes the block. */
    static Object unblockUser(Map<String, Object> in, String uid) throws Exception {
        Map<String, Object> caller = requireCaller(uid);
        String target = str(in, "user_id_to_unblock");
        String path = "users/" + str(caller, "id") + "/blocked_users/" + target;
        if (target == null || DocumentStore.get(path) == null) {
            throw fail(FirebaseFunctionsException.Code.NOT_FOUND, "This user is not blocked");
        }
        DocumentStore.delete(path);
        return null;
    }

    // ==== location ====

    /** #13 GeoLocation with user_id -> users/{user_id}.last_location. */
    static Object updateLastKnownLocation(Map<String, Object> in, String uid) throws Exception {
        Map<String, Object> caller = requireCaller(uid);
        String userId = userIdOrCaller(in, caller);
        if (!userId.equals(str(caller, "id"))) {
            throw fail(FirebaseFunctionsException.Code.PERMISSION_DENIED, "Not your account");
        }
        Map<String, Object> location = new LinkedHashMap<>(in);
        location.remove("user_id");
        Map<String, Object> update = new LinkedHashMap<>();
        update.put("last_location", location);
        DocumentStore.update("users/" + userId, update);
        return null;
    }

    /**
     * #14 GeoLocation -> {waitlisted, decision_level, waitlisted_region}: in service within a
     * launched service area or near an event; otherwise waitlisted with the region's name.
     */
    static Object checkServiceArea(Map<String, Object> in, String uid) throws Exception {
        requireCaller(uid);
        Map<String, Object> out = new LinkedHashMap<>();
        if (dbl(in, "lat") == null || dbl(in, "lng") == null) {
            throw fail(FirebaseFunctionsException.Code.INVALID_ARGUMENT, "No location");
        }
        String waitRegion = null;
        for (Map<String, Object> area : DocumentStore.list("service_areas").values()) {
            Double radiusMiles = dbl(area, "radius_miles");
            if (dbl(area, "lat") == null || radiusMiles == null || distanceMeters(in, area) > radiusMiles * 1609.344) {
                continue;
            }
            if (Boolean.TRUE.equals(area.get("launched"))) {
                out.put("waitlisted", false);
                out.put("decision_level", "service_area");
                return out;
            }
            waitRegion = str(area, "name");
        }
        long now = System.currentTimeMillis();
        for (Map<String, Object> event : DocumentStore.list("events").values()) {
            Map<String, Object> where = asMap(event.get("location"));
            Long end = time(str(event, "end_time"));
            if (where != null && dbl(where, "lat") != null && end != null && end > now
                    && distanceMeters(in, where) <= DEFAULT_EVENT_RADIUS_METERS) {
                out.put("waitlisted", false);
                out.put("decision_level", "event_market");
                return out;
            }
        }
        if (waitRegion == null) {
            waitRegion = str(in, "city") != null ? str(in, "city") : str(in, "state");
        }
        out.put("waitlisted", true);
        out.put("decision_level", "none");
        out.put("waitlisted_region", waitRegion);
        return out;
    }

    /** #15 {user_id, wait_listed, location, updated_at} -> records the wait-list state on the user. */
    static Object updateWaitListStatus(Map<String, Object> in, String uid) throws Exception {
        Map<String, Object> caller = requireCaller(uid);
        Map<String, Object> update = new LinkedHashMap<>();
        update.put("wait_listed", Boolean.TRUE.equals(in.get("wait_listed")));
        update.put("wait_listed_location", in.get("location"));
        update.put("wait_listed_updated_at", in.get("updated_at"));
        DocumentStore.update("users/" + str(caller, "id"), update);
        return null;
    }

    // ==== matches and messages ====

    /**
     * #16 SendMessageRequest -> stores the message under user_messages/{match}/messages, updates
     * the match's last message and pushes new_message to the receiver.
     */
    static Object sendMessageToUser(Map<String, Object> in, String uid) throws Exception {
        Map<String, Object> caller = requireCaller(uid);
        String sender = str(caller, "id");
        String receiver = str(in, "receiver_id");
        String matchId = str(in, "match_identifier") != null ? str(in, "match_identifier") : str(in, "match_id");
        Map<String, Object> match = matchId == null ? null : DocumentStore.get("event_matches/" + matchId);
        if (match == null || !list(match.get("user_ids")).contains(sender) || !list(match.get("user_ids")).contains(receiver)
                || sender.equals(receiver)) {
            throw fail(FirebaseFunctionsException.Code.PERMISSION_DENIED, "You are not matched with this user");
        }
        if (blocked(sender, receiver)) {
            throw fail(FirebaseFunctionsException.Code.PERMISSION_DENIED, "This user is blocked");
        }
        String text = str(in, "message");
        String giphy = str(in, "giphy_id");
        if ((text == null || text.isEmpty()) && (giphy == null || giphy.isEmpty())) {
            throw fail(FirebaseFunctionsException.Code.INVALID_ARGUMENT, "Empty message");
        }
        String now = iso(System.currentTimeMillis());
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("id", str(in, "id") != null ? str(in, "id") : DocumentStore.autoId());
        message.put("sender_id", sender);
        message.put("receiver_id", receiver);
        message.put("message", text);
        message.put("giphy_id", giphy);
        message.put("match_id", matchId);
        message.put("sender_name", str(in, "sender_name"));
        message.put("sender_img_url", str(in, "sender_img_url"));
        message.put("timestamp", now);
        DocumentStore.add("user_messages/" + matchId + "/messages", message);
        Map<String, Object> update = new LinkedHashMap<>();
        update.put("last_message", text != null ? text : "GIF");
        update.put("last_message_timestamp", now);
        DocumentStore.update("event_matches/" + matchId, update);
        Map<String, String> push = new LinkedHashMap<>();
        push.put("command", "new_message");
        putIfSet(push, "message", text);
        putIfSet(push, "giphy_id", giphy);
        push.put("channel_name", matchId);
        putIfSet(push, "sender_name", str(in, "sender_name"));
        push.put("sender_id", sender);
        putIfSet(push, "sender_img_url", str(in, "sender_img_url"));
        push(receiver, push);
        return null;
    }

    /**
     * {event_id, target_user_id, choice: like|dislike|block} -> records the rating; a like answered
     * by a like makes a match for both ({matched, match_identifier}); block also blocks.
     */
    static Object rateUser(Map<String, Object> in, String uid) throws Exception {
        Map<String, Object> caller = requireCaller(uid);
        String me = str(caller, "id");
        String target = str(in, "target_user_id");
        String eventId = str(in, "event_id");
        String choice = lower(str(in, "choice"), "");
        if (target == null || eventId == null || !(choice.equals("like") || choice.equals("dislike") || choice.equals("block"))) {
            throw fail(FirebaseFunctionsException.Code.INVALID_ARGUMENT, "A rating needs event_id, target_user_id and a choice");
        }
        Map<String, Object> rating = new LinkedHashMap<>();
        rating.put("event_id", eventId);
        rating.put("rater_id", me);
        rating.put("target_user_id", target);
        rating.put("choice", choice);
        rating.put("timestamp", iso(System.currentTimeMillis()));
        DocumentStore.set("ratings/" + eventId + "-" + me + "-" + target, rating);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("matched", false);
        if (choice.equals("block")) {
            Map<String, Object> other = DocumentStore.get("users/" + target);
            Map<String, Object> block = new LinkedHashMap<>();
            block.put("blocked_user_id", target);
            block.put("blocked_user_name", other == null ? null : other.get("first_name"));
            block.put("blocked_user_photo_url", other == null ? null : other.get("image_url"));
            block.put("event_id", eventId);
            blockUser(block, uid);
            return out;
        }
        Map<String, Object> theirs = DocumentStore.get("ratings/" + eventId + "-" + target + "-" + me);
        if (choice.equals("like") && theirs != null && "like".equals(theirs.get("choice")) && !blocked(me, target)) {
            String existing = matchBetween(me, target);
            out.put("matched", true);
            out.put("match_identifier", existing != null ? existing : createMatch(eventId, me, target));
        }
        return out;
    }

    // ==== video dates ====

    /**
     * #17 {event_id, gender, event_orientation, user_id} -> queues the user and pairs them with a
     * waiting, compatible, active participant they have not dated yet (connection request + date
     * push). {more_dates_available: false} means "nobody yet, ask again"; true means "wait for
     * your connection request" with position_in_queue.
     */
    static Object getNextDate(Map<String, Object> in, String uid) throws Exception {
        String me = userIdOrCaller(in, requireCaller(uid));
        String eventId = requireEventId(in);
        String gender = lower(str(in, "gender"), "other_gender");
        String orientation = lower(str(in, "event_orientation"), "straight");
        String base = "video_date_coordination/" + eventId;
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("dates_completed", (long) datedWith(eventId, me).size());
        // A fresh connection request is still on its way to a date: keep waiting for it. One
        // that never led to a date within the join timeout is dropped.
        String requests = base + "/connection_requests";
        for (Map.Entry<String, Map<String, Object>> r : DocumentStore.list(requests).entrySet()) {
            String room = String.valueOf(r.getValue().get("room_name"));
            if (!roomMembers(room.split("_")).contains(me)) {
                continue;
            }
            Map<String, Object> date = DocumentStore.get(base + "/dates/" + room);
            Long started = date == null ? null : lng(date, "started_elapsed");
            if (started != null && SystemClock.elapsedRealtime() - started < REQUEST_TIMEOUT_MILLIS) {
                out.put("more_dates_available", true);
                out.put("position_in_queue", 1L);
                return out;
            }
            DocumentStore.delete(requests + "/" + r.getKey());
        }
        Map<String, Object> mine = DocumentStore.get(base + "/queue/" + me);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            mine.put("user_id", me);
            mine.put("gender", gender);
            mine.put("orientation", orientation);
            mine.put("queued_at", DocumentStore.autoId());
            DocumentStore.set(base + "/queue/" + me, mine);
        }
        String partner = null;
        boolean anyoneLeft = false;
        for (Map<String, Object> other : queue(eventId)) {
            String id = str(other, "user_id");
            if (id.equals(me) || !dateable(eventId, me, gender, orientation, id, str(other, "gender"))) {
                continue;
            }
            anyoneLeft = true;
            partner = id;
            break;
        }
        if (partner != null) {
            connect(eventId, partner, me);
            out.put("more_dates_available", true);
            out.put("position_in_queue", 1L);
            return out;
        }
        for (Map.Entry<String, Map<String, Object>> p : DocumentStore.list(base + "/participants").entrySet()) {
            if (!p.getKey().equals(me) && Boolean.TRUE.equals(p.getValue().get("active"))
                    && dateable(eventId, me, gender, orientation, p.getKey(), lower(str(p.getValue(), "gender"), "other_gender"))) {
                anyoneLeft = true;
            }
        }
        out.put("more_dates_available", anyoneLeft);
        out.put("position_in_queue", (long) positionOf(eventId, me));
        return out;
    }

    /** #18 {event_orientation, event_id, gender, user_id} -> takes the user out of the queue. */
    static Object removeUserFromEventQueue(Map<String, Object> in, String uid) throws Exception {
        String me = userIdOrCaller(in, requireCaller(uid));
        String eventId = requireEventId(in);
        dequeue(eventId, me);
        return null;
    }

    /** #19 {event_id, target_user_id} -> DateDetails of the partner. */
    static Object getSpeedDateDetails(Map<String, Object> in, String uid) throws Exception {
        Map<String, Object> caller = requireCaller(uid);
        String eventId = str(in, "event_id");
        String target = str(in, "target_user_id");
        Map<String, Object> event = eventId == null ? null : DocumentStore.get("events/" + eventId);
        Map<String, Object> other = target == null ? null : DocumentStore.get("users/" + target);
        if (event == null || other == null) {
            throw fail(FirebaseFunctionsException.Code.NOT_FOUND, "No such date");
        }
        if (blocked(str(caller, "id"), target)) {
            throw fail(FirebaseFunctionsException.Code.PERMISSION_DENIED, "Blocked");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        Long seconds = lng(event, "seconds_per_session");
        out.put("seconds_per_session", seconds != null ? seconds : DEFAULT_SECONDS_PER_SESSION);
        out.put("event_id", eventId);
        out.put("age", age(str(other, "birthday")));
        out.put("first_name", other.get("first_name"));
        out.put("user_image_url", other.get("image_url"));
        out.put("orientation", lower(str(event, "orientation"), "straight"));
        return out;
    }

    /** #20 {channel_name, user_id} -> {token} for joining that video room; only its members get one. */
    static Object videoAccessToken(Map<String, Object> in, String uid) throws Exception {
        Map<String, Object> caller = requireCaller(uid);
        String channel = str(in, "channel_name");
        String me = str(caller, "id");
        if (channel == null || !roomMembers(channel.split("_")).contains(me)) {
            throw fail(FirebaseFunctionsException.Code.PERMISSION_DENIED, "Not a member of this room");
        }
        StringBuilder token = new StringBuilder("006");
        for (int i = 0; i < 32; i++) {
            token.append(ALNUM.charAt(random.nextInt(ALNUM.length())));
        }
        Map<String, Object> grant = new LinkedHashMap<>();
        grant.put("channel_name", channel);
        grant.put("user_id", me);
        grant.put("issued_at", iso(System.currentTimeMillis()));
        DocumentStore.set("video_tokens/" + token, grant);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("token", token.toString());
        return out;
    }

    /** Drops the backend's own state (everything else lives in Firestore and Auth). */
    public static void clearForTest() {
    }

    // ==== server triggers ====

    /**
     * connected_users added: the date began, its connection request is used up. participants set
     * inactive: the user left, so leaves the queue and drops pending requests.
     */
    static void onDocumentWrite(String path, Map<String, Object> before, Map<String, Object> after) {
        String[] p = path.split("/");
        if (p.length != 4 || !p[0].equals("video_date_coordination") || after == null) {
            return;
        }
        String eventId = p[1];
        if (p[2].equals("connected_users") && before == null) {
            List<Object> ids = list(after.get("user_ids"));
            if (ids.size() == 2) {
                for (Map.Entry<String, Map<String, Object>> r : DocumentStore.list(
                        "video_date_coordination/" + eventId + "/connection_requests").entrySet()) {
                    List<String> room = roomMembers(String.valueOf(r.getValue().get("room_name")).split("_"));
                    if (room.contains(String.valueOf(ids.get(0))) && room.contains(String.valueOf(ids.get(1)))) {
                        DocumentStore.delete("video_date_coordination/" + eventId + "/connection_requests/" + r.getKey());
                    }
                }
            }
        } else if (p[2].equals("participants") && Boolean.FALSE.equals(after.get("active"))) {
            dequeue(eventId, p[3]);
            dropRequestsOf(eventId, p[3]);
        }
    }

    // ==== video date helpers ====

    static List<Map<String, Object>> queue(String eventId) {
        List<Map<String, Object>> out = new ArrayList<>(DocumentStore.list("video_date_coordination/" + eventId + "/queue").values());
        Collections.sort(out, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return String.valueOf(a.get("queued_at")).compareTo(String.valueOf(b.get("queued_at")));
            }
        });
        return out;
    }

    /** 1-based place among the queued users of the same gender (everyone, for other orientations). */
    static int positionOf(String eventId, String userId) {
        List<Map<String, Object>> queue = queue(eventId);
        String gender = null;
        String orientation = null;
        for (Map<String, Object> q : queue) {
            if (userId.equals(q.get("user_id"))) {
                gender = str(q, "gender");
                orientation = str(q, "orientation");
            }
        }
        int position = 0;
        for (Map<String, Object> q : queue) {
            if (!"straight".equals(orientation) || String.valueOf(gender).equals(str(q, "gender"))) {
                position++;
            }
            if (userId.equals(q.get("user_id"))) {
                return position;
            }
        }
        return 0;
    }

    static boolean dateable(String eventId, String me, String myGender, String orientation, String other, String otherGender) {
        Map<String, Object> participant = DocumentStore.get("video_date_coordination/" + eventId + "/participants/" + other);
        if (participant != null && Boolean.FALSE.equals(participant.get("active"))) {
            return false;
        }
        if (blocked(me, other) || datedWith(eventId, me).contains(other)) {
            return false;
        }
        String g = lower(otherGender, "other_gender");
        switch (orientation) {
            case "bi":
                return true;
            case "gay":
                return g.equals(myGender);
            default:
                return (myGender.equals("male") && g.equals("female")) || (myGender.equals("female") && g.equals("male"));
        }
    }

    static List<String> datedWith(String eventId, String userId) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> date : DocumentStore.list("video_date_coordination/" + eventId + "/dates").values()) {
            List<Object> ids = list(date.get("user_ids"));
            if (ids.contains(userId)) {
                for (Object id : ids) {
                    if (!userId.equals(id)) {
                        out.add(String.valueOf(id));
                    }
                }
            }
        }
        return out;
    }

    /** Pairs first (waiting longer) with second: connection request, date record, pushes. */
    static void connect(String eventId, String first, String second) {
        String base = "video_date_coordination/" + eventId;
        String room = first + "_" + second;
        String id = DocumentStore.autoId();
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("connection_id", id);
        request.put("event_id", eventId);
        request.put("first_person", person(first));
        request.put("second_person", person(second));
        request.put("room_name", room);
        Map<String, Object> date = new LinkedHashMap<>();
        List<Object> ids = new ArrayList<>();
        ids.add(first);
        ids.add(second);
        date.put("user_ids", ids);
        date.put("room_name", room);
        date.put("started_at", iso(System.currentTimeMillis()));
        date.put("started_elapsed", SystemClock.elapsedRealtime());
        DocumentStore.set(base + "/dates/" + room, date);
        dequeue(eventId, first);
        dequeue(eventId, second);
        DocumentStore.set(base + "/connection_requests/" + id, request);
        if (useDateRequestCall()) {
            Map<String, String> push = new LinkedHashMap<>();
            push.put("command", "date_available");
            push.put("room", room);
            push.put("event_id", eventId);
            push(first, push);
            push(second, push);
        }
    }

    /** The published use_date_request_call flag (default on, as the app assumes). */
    static boolean useDateRequestCall() {
        String value = FirebaseRemoteConfig.getRemoteValue("use_date_request_call");
        return value == null || value.trim().equalsIgnoreCase("true") || value.trim().equals("1");
    }

    static Map<String, Object> person(String userId) {
        Map<String, Object> user = DocumentStore.get("users/" + userId);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("user_id", userId);
        out.put("first_name", user == null ? null : user.get("first_name"));
        out.put("image_url", user == null ? null : user.get("image_url"));
        return out;
    }

    /** Takes a user out of the queue; the others whose place changed get waiting_queue_position_change. */
    static void dequeue(String eventId, String userId) {
        String base = "video_date_coordination/" + eventId;
        if (DocumentStore.get(base + "/queue/" + userId) == null) {
            return;
        }
        Map<String, Integer> before = new HashMap<>();
        for (Map<String, Object> q : queue(eventId)) {
            before.put(str(q, "user_id"), positionOf(eventId, str(q, "user_id")));
        }
        DocumentStore.delete(base + "/queue/" + userId);
        for (Map<String, Object> q : queue(eventId)) {
            String id = str(q, "user_id");
            int now = positionOf(eventId, id);
            if (before.get(id) != null && before.get(id) != now) {
                Map<String, String> push = new LinkedHashMap<>();
                push.put("command", "waiting_queue_position_change");
                push.put("position", String.valueOf(now));
                push(id, push);
            }
        }
    }

    static void dropRequestsOf(String eventId, String userId) {
        String base = "video_date_coordination/" + eventId + "/connection_requests";
        for (Map.Entry<String, Map<String, Object>> r : DocumentStore.list(base).entrySet()) {
            if (roomMembers(String.valueOf(r.getValue().get("room_name")).split("_")).contains(userId)) {
                DocumentStore.delete(base + "/" + r.getKey());
            }
        }
    }

    // ==== match helpers ====

    static String matchBetween(String a, String b) {
        for (Map.Entry<String, Map<String, Object>> m : DocumentStore.list("event_matches").entrySet()) {
            List<Object> ids = list(m.getValue().get("user_ids"));
            if (ids.contains(a) && ids.contains(b)) {
                return m.getKey();
            }
        }
        return null;
    }

    static String createMatch(String eventId, String a, String b) {
        String id = DocumentStore.autoId();
        Map<String, Object> match = new LinkedHashMap<>();
        match.put("event_id", eventId);
        match.put("match_identifier", id);
        List<Object> ids = new ArrayList<>();
        ids.add(a);
        ids.add(b);
        match.put("user_ids", ids);
        List<Object> users = new ArrayList<>();
        for (String userId : new String[]{a, b}) {
            Map<String, Object> user = DocumentStore.get("users/" + userId);
            Map<String, Object> matched = new LinkedHashMap<>();
            matched.put("id", userId);
            matched.put("first_name", user == null ? null : user.get("first_name"));
            matched.put("image_url", user == null ? null : user.get("image_url"));
            users.add(matched);
        }
        match.put("users", users);
        match.put("date_matched", iso(System.currentTimeMillis()));
        DocumentStore.set("event_matches/" + id, match);
        return id;
    }

    static boolean blocked(String a, String b) {
        return DocumentStore.get("users/" + a + "/blocked_users/" + b) != null
                || DocumentStore.get("users/" + b + "/blocked_users/" + a) != null;
    }

    // ==== event helpers ====

    static boolean attends(Map<String, Object> event, String userId) {
        if (userId == null) {
            return false;
        }
        for (Object seat : list(event.get("ordered_attendance"))) {
            if (seat instanceof Map && userId.equals(((Map<?, ?>) seat).get("user_id"))) {
                return true;
            }
        }
        return false;
    }

    /** Seats left for a gender: half the capacity per gender for straight events, else the whole capacity. */
    static long spotsLeft(Map<String, Object> event, String gender) {
        Long capacity = lng(event, "capacity");
        long cap = capacity != null ? capacity : 20;
        List<Object> seats = list(event.get("ordered_attendance"));
        if (lower(str(event, "orientation"), "straight").equals("straight")) {
            long same = 0;
            for (Object seat : seats) {
                if (seat instanceof Map && gender.equalsIgnoreCase(String.valueOf(((Map<?, ?>) seat).get("gender")))) {
                    same++;
                }
            }
            return cap / 2 - same;
        }
        return cap - seats.size();
    }

    static Map<String, Object> eventFor(String id, Map<String, Object> event, String userId, long now) {
        Map<String, Object> out = new LinkedHashMap<>(event);
        out.put("id", id);
        out.put("attending", attends(event, userId));
        boolean favorite = false;
        for (Map<String, Object> f : DocumentStore.list("favorite_events").values()) {
            favorite |= id.equals(f.get("event_id")) && userId != null && userId.equals(f.get("user_id"));
        }
        out.put("is_favorite", favorite);
        Long start = time(str(event, "start_time"));
        if (start != null) {
            out.put("ms_until_event", Math.max(0, start - now));
        }
        return out;
    }

    static void sortByStart(List<Map<String, Object>> events) {
        Collections.sort(events, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                Long x = time(str(a, "start_time"));
                Long y = time(str(b, "start_time"));
                return Long.compare(x == null ? Long.MAX_VALUE : x, y == null ? Long.MAX_VALUE : y);
            }
        });
    }

    // ==== user helpers ====

    /** The app user of the signed-in caller (users/* with firebase_uid = uid). */
    static Map<String, Object> requireCaller(String uid) throws FirebaseFunctionsException {
        requireSignedIn(uid);
        Map<String, Object> user = userByUid(uid);
        if (user == null) {
            throw fail(FirebaseFunctionsException.Code.NOT_FOUND, "No user for this account");
        }
        return user;
    }

    static void requireSignedIn(String uid) throws FirebaseFunctionsException {
        if (uid == null) {
            throw fail(FirebaseFunctionsException.Code.UNAUTHENTICATED, "UNAUTHENTICATED");
        }
    }

    static Map<String, Object> userByUid(String uid) {
        for (Map.Entry<String, Map<String, Object>> e : DocumentStore.list("users").entrySet()) {
            if (uid.equals(e.getValue().get("firebase_uid"))) {
                Map<String, Object> user = e.getValue();
                user.put("id", e.getKey());
                return user;
            }
        }
        return null;
    }

    static Map<String, Object> profile(Map<String, Object> user) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("image_url", user.get("image_url"));
        out.put("first_name", user.get("first_name"));
        out.put("age", age(str(user, "birthday")));
        return out;
    }

    /** Whole years since a MM/dd/yyyy birthday, or null. */
    static Long age(String birthday) {
        if (birthday == null) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            format.setLenient(false);
            Calendar born = Calendar.getInstance();
            born.setTime(format.parse(birthday));
            Calendar today = Calendar.getInstance();
            int years = today.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            if (today.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
                years--;
            }
            return (long) years;
        } catch (Exception e) {
            return null;
        }
    }

    static String newReferralCode() {
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                code.append(ALNUM.charAt(random.nextInt(ALNUM.length())));
            }
            if (userIdByReferralCode(code.toString()) == null) {
                return code.toString();
            }
        }
    }

    static String userIdByReferralCode(String code) {
        for (Map.Entry<String, Map<String, Object>> e : DocumentStore.list("users").entrySet()) {
            if (code.equalsIgnoreCase(String.valueOf(e.getValue().get("referral_code")))) {
                return e.getKey();
            }
        }
        return null;
    }

    static void addFreeEvent(String userId, long now) {
        Map<String, Object> credits = DocumentStore.get("user_credits/" + userId);
        Long free = credits == null ? null : lng(credits, "free_event_count");
        Map<String, Object> update = new LinkedHashMap<>();
        update.put("free_event_count", (free == null ? 0 : free) + 1);
        update.put("updated_at", iso(now));
        DocumentStore.merge("user_credits/" + userId, update);
    }

    /** Writes a base64 JPEG where the app can load it and returns its file:// URL (a new name per upload). */
    static String storeImage(String userId, String base64) throws FirebaseFunctionsException {
        byte[] bytes;
        try {
            bytes = Base64.decode(base64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw fail(FirebaseFunctionsException.Code.INVALID_ARGUMENT, "image_bytes is not base64");
        }
        Context context = FirebaseApp.contextOrNull();
        File dir = new File(context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir")),
                "server_images");
        File file = new File(dir, userId + "-" + DocumentStore.autoId() + ".jpg");
        try {
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            throw fail(FirebaseFunctionsException.Code.INTERNAL, "Cannot store the image");
        }
        return Uri.fromFile(file).toString();
    }

    /** Sends a data push to the user's registered device (users/{id}.fcm_token). */
    static void push(String userId, Map<String, String> data) {
        Map<String, Object> user = userId == null ? null : DocumentStore.get("users/" + userId);
        String token = user == null ? null : str(user, "fcm_token");
        if (token != null && !token.isEmpty()) {
            FirebaseMessaging.send(token, data);
        }
    }

    // ==== values ====

    /** The user a callable acts for: its user_id, else the caller. */
    static String userIdOrCaller(Map<String, Object> in, Map<String, Object> caller) {
        String userId = str(in, "user_id");
        return userId != null ? userId : str(caller, "id");
    }

    static String requireEventId(Map<String, Object> in) throws FirebaseFunctionsException {
        String eventId = str(in, "event_id");
        if (eventId == null) {
            throw fail(FirebaseFunctionsException.Code.INVALID_ARGUMENT, "No event");
        }
        return eventId;
    }

    static FirebaseFunctionsException fail(FirebaseFunctionsException.Code code, String message) {
        return new FirebaseFunctionsException(message, code, null);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : null;
    }

    static List<Object> list(Object value) {
        List<Object> out = new ArrayList<>();
        if (value instanceof List) {
            out.addAll((List<?>) value);
        }
        return out;
    }

    /** The user ids of a room name "<idA>_<idB>" split at "_". */
    static List<String> roomMembers(String[] values) {
        List<String> out = new ArrayList<>();
        Collections.addAll(out, values);
        return out;
    }

    static String str(Map<String, Object> map, String key) {
        Object v = map == null ? null : map.get(key);
        return v == null ? null : String.valueOf(v);
    }

    static Double dbl(Map<String, Object> map, String key) {
        Object v = map == null ? null : map.get(key);
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            return v == null ? null : Double.valueOf(String.valueOf(v));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Long lng(Map<String, Object> map, String key) {
        Double d = dbl(map, key);
        return d == null ? null : Math.round(d);
    }

    static String lower(String value, String fallback) {
        return value == null || value.isEmpty() || value.equals("null") ? fallback : value.toLowerCase(Locale.ROOT);
    }

    static String digits(String value) {
        return value == null ? "" : value.replaceAll("[^0-9]", "");
    }

    static void putIfSet(Map<String, String> map, String key, String value) {
        if (value != null && !value.isEmpty()) {
            map.put(key, value);
        }
    }

    static double distanceMeters(Map<String, Object> a, Map<String, Object> b) {
        double lat1 = Math.toRadians(dbl(a, "lat"));
        double lat2 = Math.toRadians(dbl(b, "lat"));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(dbl(b, "lng") - dbl(a, "lng"));
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** ISO-8601 UTC with milliseconds, as the app writes it. */
    public static String iso(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** Millis of an ISO-8601 time (Z or offset, with or without millis), or null. */
    static Long time(String iso) {
        if (iso == null) {
            return null;
        }
        try {
            return java.time.OffsetDateTime.parse(iso).toInstant().toEpochMilli();
        } catch (Exception e) {
            try {
                return java.time.Instant.parse(iso).toEpochMilli();
            } catch (Exception e2) {
                return null;
            }
        }
    }

    /** Deep copy of a request or answer, as it would cross the wire. */
    static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.put(String.valueOf(e.getKey()), copy(e.getValue()));
            }
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object item : (List<?>) value) {
                out.add(copy(item));
            }
            return out;
        }
        return value;
    }
}
