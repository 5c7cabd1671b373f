// Stand-in for firebase-analytics' com.google.firebase.analytics.FirebaseAnalytics: records the
// events, user properties and user id it receives, for tests to read.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();
    private static final List<LoggedEvent> events = new ArrayList<>();
    private static final Map<String, String> userProperties = new LinkedHashMap<>();
    private static String userId;

    /** One logged event: its name and a copy of its parameters. */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        com.google.firebase.FirebaseApp.resetIfNewProcess();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (FirebaseAnalytics.class) {
            events.add(new LoggedEvent(name, params == null ? null : new Bundle(params)));
        }
    }

    public void setUserProperty(String name, String value) {
        synchronized (FirebaseAnalytics.class) {
            if (value == null) {
                userProperties.remove(name);
            } else {
                userProperties.put(name, value);
            }
        }
    }

    public void setUserId(String id) {
        synchronized (FirebaseAnalytics.class) {
            userId = id;
        }
    }

    /** Stand-in only: the events logged so far, oldest first. */
    public static List<LoggedEvent> getLoggedEvents() {
        com.google.firebase.FirebaseApp.resetIfNewProcess();
        synchronized (FirebaseAnalytics.class) {
            return new ArrayList<>(events);
        }
    }

    /** Stand-in only: the user id set last. */
    public static String getUserId() {
        com.google.firebase.FirebaseApp.resetIfNewProcess();
        synchronized (FirebaseAnalytics.class) {
            return userId;
        }
    }

    /** Stand-in only: the user properties set so far. */
    public static Map<String, String> getUserProperties() {
        com.google.firebase.FirebaseApp.resetIfNewProcess();
        synchronized (FirebaseAnalytics.class) {
            return new LinkedHashMap<>(userProperties);
        }
    }

    /** Stand-in only: forgets everything recorded. */
    public static void clearForTest() {
        synchronized (FirebaseAnalytics.class) {
            events.clear();
            userProperties.clear();
            userId = null;
        }
    }
}
