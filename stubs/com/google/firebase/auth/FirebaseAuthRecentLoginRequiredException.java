// Stand-in for firebase-auth's com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException.
package com.google.firebase.auth;

public class FirebaseAuthRecentLoginRequiredException extends FirebaseAuthException {
    public FirebaseAuthRecentLoginRequiredException(String code, String message) {
        super(code, message);
    }
}
