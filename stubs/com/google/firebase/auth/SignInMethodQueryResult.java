// Stand-in for firebase-auth's com.google.firebase.auth.SignInMethodQueryResult.
package com.google.firebase.auth;

import java.util.List;

public interface SignInMethodQueryResult {
    List<String> getSignInMethods();
}
