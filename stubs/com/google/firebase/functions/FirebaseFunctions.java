// Stand-in for firebase-functions' com.google.firebase.functions.FirebaseFunctions: callables are
// served in process by CallableBackend.
package com.google.firebase.functions;

import com.google.firebase.FirebaseApp;

public class FirebaseFunctions {
    private static final FirebaseFunctions instance = new FirebaseFunctions();

    private FirebaseFunctions() {
    }

    public static FirebaseFunctions getInstance() {
        com.google.firebase.FirebaseApp.resetIfNewProcess();
        return instance;
    }

    /**
     * The app argument is ignored here, unlike the real SDK, which keeps one instance per app.
     */
    public static FirebaseFunctions getInstance(FirebaseApp app) {
        return instance;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(name);
    }
}
