// Stand-in for firebase-auth's com.google.firebase.auth.FirebaseAuthActionCodeException.
package com.google.firebase.auth;

public class FirebaseAuthActionCodeException extends FirebaseAuthException {
    public FirebaseAuthActionCodeException(String code, String message) {
        super(code, message);
    }
}
