package com.quarinix;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.util.PrefsStore;

import com.google.firebase.auth.FirebaseAuth;
import com.quarinix.apiModel.User;

import org.robolectric.shadows.ShadowLooper;

/** Seeds a signed-in, fully signed-up user the way sign-up leaves one behind (area A1 tests). */
public final class A1TestSupport {
    private A1TestSupport() {
    }

    /** Does what the Facebook SDK's own init provider does on a device (Robolectric creates no providers). */
    public static void initFacebookSdk() {
        com.facebook.FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
    }

    public static User signInCompletedUser(String email, String password, boolean emailVerified) {
        Context context = RuntimeEnvironment.getApplication();
        String uid = FirebaseAuth.addAccountForTest(email, password, null, emailVerified);
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password);
        ShadowLooper.idleMainLooper();
        User user = new User();
        user.setId("user-" + uid);
        user.setEmail(email);
        user.setFirstName("Sam");
        PrefsStore.INSTANCE.saveUser(user, context);
        PrefsStore.INSTANCE.saveSignUpCompleted(true, context);
        return user;
    }
}
