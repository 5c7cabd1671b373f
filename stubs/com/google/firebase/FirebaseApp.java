// Stand-in for firebase-common's com.google.firebase.FirebaseApp: the default app, initialised once
// with the application context. clearInstancesForTest() also wipes every Firebase stand-in's state.
package com.google.firebase;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";
    private static FirebaseApp defaultApp;
    private static Object lastApplication;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        resetIfNewProcess(); // a new process's own app must survive the reset of the previous one's state
        if (defaultApp == null) {
            Context app = context.getApplicationContext();
            defaultApp = new FirebaseApp(app != null ? app : context);
        }
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                    + "Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public String getName() {
        return DEFAULT_APP_NAME;
    }

    /**
     * Stand-in only: the default app's context, else the running application (read through
     * ActivityThread, as the SDK's own initialisation provider would have done), else null.
     */
    public static synchronized Context contextOrNull() {
        if (defaultApp != null) {
            return defaultApp.applicationContext;
        }
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Stand-in only: the in-memory backend belongs to one app process. When the running
     * Application is a new one (each Robolectric test starts a new one), all stand-in state from the
     * previous one is wiped first, so no signed-in user, document or listener leaks between tests.
     */
    public static void resetIfNewProcess() {
        Object app;
        try {
            app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return;
        }
        boolean fresh;
        synchronized (FirebaseApp.class) {
            fresh = app != null && lastApplication != null && app != lastApplication;
            if (app != null) {
                lastApplication = app;
            }
        }
        if (fresh) {
            clearInstancesForTest();
        }
    }

    /**
     * Forgets the default app and wipes all stand-in state: auth accounts and SMS inbox, Firestore
     * documents and listeners, remote config values, messaging token and topics, analytics and
     * crashlytics records.
     */
    @VisibleForTesting
    public static void clearInstancesForTest() {
        synchronized (FirebaseApp.class) {
            defaultApp = null;
        }
        com.google.firebase.auth.FirebaseAuth.clearForTest();
        com.google.firebase.firestore.DocumentStore.clear();
        com.google.firebase.functions.CallableBackend.clearForTest();
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.clearForTest();
        com.google.firebase.messaging.FirebaseMessaging.clearForTest();
        try {
            com.google.firebase.iid.FirebaseInstanceId.getInstance().deleteInstanceId();
        } catch (java.io.IOException ignored) {
            // never thrown by the stand-in
        }
        com.google.firebase.analytics.FirebaseAnalytics.clearForTest();
        com.google.firebase.crashlytics.FirebaseCrashlytics.clearForTest();
    }
}
