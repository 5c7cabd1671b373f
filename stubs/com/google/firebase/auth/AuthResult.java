// Stand-in for firebase-auth's com.google.firebase.auth.AuthResult (result of a sign-in or link).
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();

    AuthCredential getCredential();
}
