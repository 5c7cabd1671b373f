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

    /** Does what the manifest's Facebook and Picasso providers do on a device (Robolectric starts none). */
    public static void startLibraryProviders() {
        initFacebookSdk();
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    /**
     * ButterKnife's click debounce is one static flag, turned on again by a posted runnable; a test
     * that ends right after a click leaves it off (the looper is reset first), so the next test's
     * first click would be dropped. Call from @Before.
     */
    public static void resetClickDebounce() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The view model factory keeps the first Application it is given in a static; each test has a
     * new Application, so without this an AndroidViewModel reads an earlier test's preferences.
     */
    public static void forgetEarlierApplication() {
        try {
            java.lang.reflect.Field instance = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Location updates and the last fix live in statics: start each test as a fresh process would. */
    public static void resetLocation() {
        app.util.LocationHelper.INSTANCE.stopLocationUpdates();
        com.google.android.gms.location.FusedLocationProviderClient.clearForTest();
        app.util.LocationHelper.locationLiveData.setValue(null);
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
