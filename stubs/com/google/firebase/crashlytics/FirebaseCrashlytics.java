// Stand-in for firebase-crashlytics' com.google.firebase.crashlytics.FirebaseCrashlytics: records
// logs, exceptions, the user id and custom keys, for tests to read.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();
    private static final List<String> logs = new ArrayList<>();
    private static final List<Throwable> exceptions = new ArrayList<>();
    private static final Map<String, String> customKeys = new LinkedHashMap<>();
    private static String userId;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        com.google.firebase.FirebaseApp.resetIfNewProcess();
        return instance;
    }

    public void log(String message) {
        synchronized (FirebaseCrashlytics.class) {
            logs.add(message);
        }
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        synchronized (FirebaseCrashlytics.class) {
            exceptions.add(throwable);
        }
    }

    public void setUserId(String identifier) {
        synchronized (FirebaseCrashlytics.class) {
            userId = identifier;
        }
    }

    public void setCustomKey(String key, String value) {
        synchronized (FirebaseCrashlytics.class) {
            // This stub keeps any number of keys and values of any length, while the real SDK caps
            // the number of custom keys and truncates long values.
            customKeys.put(key, value);
        }
    }

    public void setCustomKey(String key, boolean value) {
        setCustomKey(key, Boolean.toString(value));
    }

    public void setCustomKey(String key, int value) {
        setCustomKey(key, Integer.toString(value));
    }

    public void setCustomKey(String key, long value) {
        setCustomKey(key, Long.toString(value));
    }

    public void setCustomKey(String key, double value) {
        setCustomKey(key, Double.toString(value));
    }

    public void setCustomKey(String key, float value) {
        setCustomKey(key, Float.toString(value));
    }

    /** Stand-in only: the log lines so far. */
    public static List<String> getLogs() {
        com.google.firebase.FirebaseApp.resetIfNewProcess();
        synchronized (FirebaseCrashlytics.class) {
            return new ArrayList<>(logs);
        }
    }

    /** Stand-in only: the recorded exceptions so far. */
    public static List<Throwable> getRecordedExceptions() {
        com.google.firebase.FirebaseApp.resetIfNewProcess();
        synchronized (FirebaseCrashlytics.class) {
            return new ArrayList<>(exceptions);
        }
    }

    /** Stand-in only: the custom keys (values as text). */
    public static Map<String, String> getCustomKeys() {
        com.google.firebase.FirebaseApp.resetIfNewProcess();
        synchronized (FirebaseCrashlytics.class) {
            return new LinkedHashMap<>(customKeys);
        }
    }

    /** Stand-in only: the user id set last. */
    public static String getUserId() {
        com.google.firebase.FirebaseApp.resetIfNewProcess();
        synchronized (FirebaseCrashlytics.class) {
            return userId;
        }
    }

    /** Stand-in only: forgets everything recorded. */
    public static void clearForTest() {
        synchronized (FirebaseCrashlytics.class) {
            logs.clear();
            exceptions.clear();
            customKeys.clear();
            userId = null;
        }
    }
}
