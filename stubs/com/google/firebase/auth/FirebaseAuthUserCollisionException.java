// Stand-in for firebase-auth's com.google.firebase.auth.FirebaseAuthUserCollisionException (the
// e-mail or credential already belongs to another account).
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    private String email;

    public FirebaseAuthUserCollisionException(String code, String message) {
        super(code, message);
    }

    FirebaseAuthUserCollisionException withEmail(String email) {
        this.email = email;
        return this;
    }

    public String getEmail() {
        return email;
    }
}
