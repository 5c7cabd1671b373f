// Stand-in for firebase-auth's com.google.firebase.auth.FacebookAuthCredential (a Facebook access
// token); made through FacebookAuthProvider.getCredential.
package com.google.firebase.auth;

public class FacebookAuthCredential extends AuthCredential {
    final String accessToken;

    FacebookAuthCredential(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public String getProvider() {
        return FacebookAuthProvider.PROVIDER_ID;
    }

    @Override
    public String getSignInMethod() {
        return FacebookAuthProvider.FACEBOOK_SIGN_IN_METHOD;
    }
}
