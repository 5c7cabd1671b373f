// Stand-in for firebase-auth's com.google.firebase.auth.FirebaseAuthUserCollisionException (the
// e-mail or credential already belongs to another account).
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    private String email;
    private AuthCredential updatedCredential;

    public FirebaseAuthUserCollisionException(String code, String message) {
        super(code, message);
    }

    FirebaseAuthUserCollisionException withDetails(String email, AuthCredential credential) {
        this.email = email;
        this.updatedCredential = credential;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public AuthCredential getUpdatedCredential() {
        return updatedCredential;
    }
}
