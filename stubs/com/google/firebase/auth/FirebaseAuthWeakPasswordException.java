// Stand-in for firebase-auth's com.google.firebase.auth.FirebaseAuthWeakPasswordException.
package com.google.firebase.auth;

/**
 * Unlike the library class, this stub has no getReason() giving why the password was rejected.
 */
public class FirebaseAuthWeakPasswordException extends FirebaseAuthInvalidCredentialsException {
    public FirebaseAuthWeakPasswordException(String code, String message) {
        super(code, message);
    }
}
