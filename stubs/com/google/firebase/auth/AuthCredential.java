// Stand-in for firebase-auth's com.google.firebase.auth.AuthCredential (base of all credentials).
package com.google.firebase.auth;

public abstract class AuthCredential {
    AuthCredential() {
    }

    public abstract String getProvider();

    public abstract String getSignInMethod();
}
