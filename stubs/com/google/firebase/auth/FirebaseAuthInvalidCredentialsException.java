// Stand-in for firebase-auth's com.google.firebase.auth.FirebaseAuthInvalidCredentialsException.
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String code, String message) {
        super(code, message);
    }
}
