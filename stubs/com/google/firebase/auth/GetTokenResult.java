// Stand-in for firebase-auth's com.google.firebase.auth.GetTokenResult (an ID token).
package com.google.firebase.auth;

public class GetTokenResult {
    private final String token;
    private final long expirationTimestamp;

    GetTokenResult(String token, long expirationTimestamp) {
        this.token = token;
        this.expirationTimestamp = expirationTimestamp;
    }

    public String getToken() {
        return token;
    }

    /** Seconds since the epoch when the token expires. */
    public long getExpirationTimestamp() {
        return expirationTimestamp;
    }
}
