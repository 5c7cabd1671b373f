// Stand-in for firebase-auth's com.google.firebase.auth.FacebookAuthProvider. The real server asks
// Facebook who owns a token; here a test may register the profile behind a token
// (registerProfileForTest), else the Facebook SDK's current access token tells its user id when it
// is the same token, else the token itself names the Facebook account.
package com.google.firebase.auth;

import java.util.HashMap;
import java.util.Map;

public class FacebookAuthProvider {
    public static final String PROVIDER_ID = "facebook.com";
    public static final String FACEBOOK_SIGN_IN_METHOD = "facebook.com";

    static final Map<String, String[]> profiles = new HashMap<>();

    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        return new FacebookAuthCredential(accessToken);
    }

    /** The Facebook user id behind a token not registered by a test. */
    static String ownerOf(String accessToken) {
        try {
            com.facebook.AccessToken current = com.facebook.AccessToken.getCurrentAccessToken();
            if (current != null && accessToken.equals(current.getToken()) && current.getUserId() != null) {
                return current.getUserId();
            }
        } catch (RuntimeException e) {
            // Facebook SDK not initialised: nothing to ask
        }
        return accessToken;
    }

    /** Stand-in only: the Facebook account (id, e-mail, name) that owns accessToken. */
    public static void registerProfileForTest(String accessToken, String facebookUserId, String email, String name) {
        com.google.firebase.FirebaseApp.resetIfNewProcess();
        synchronized (FirebaseAuth.LOCK) {
            profiles.put(accessToken, new String[]{facebookUserId, email, name});
        }
    }
}
