// Stand-in for firebase-auth's com.google.firebase.auth.FirebaseAuthWeakPasswordException.
package com.google.firebase.auth;

public class FirebaseAuthWeakPasswordException extends FirebaseAuthInvalidCredentialsException {
    private final String reason;

    public FirebaseAuthWeakPasswordException(String code, String message, String reason) {
        super(code, message);
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
