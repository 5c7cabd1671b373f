/*
 * Observer shared by two of IntroActivity's Boolean streams: kind chooses the action, and the
 * emitted value is ignored.
 */
package com.quarinix.calroNo.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Observer;

import app.push.ResourceIds;
import app.log.Logger;
import app.permissions.PermissionLists;
import app.deeplink.phase.ReminderScheduler;
import app.util.NotificationRunnable;

import androidx.preference.PreferenceManager;
import app.extensions.ViewExtensions;

import com.google.firebase.auth.FirebaseAuth;
import com.quarinix.pushNotifications.FcmNotificationService;
import com.quarinix.underAgeBlock.Under18Activity;
import com.quarinix.widget.ButtonWithProgress;

import com.facebook.login.LoginManager;
import io.branch.referral.Branch;

public final class LoginResultObserver implements Observer<Boolean> {
	public final int kind;
	public final Object activity;

	/**
	 * obj0 must be an IntroActivity, since both branches cast it; any other type fails with
	 * ClassCastException.
	 */
	public LoginResultObserver(int i, Object obj0) {
		this.kind = i;
		this.activity = obj0;
	}

	// kind 0 starts the Facebook login, kind 1 signs out and shows the under-age screen
	@Override
	public final void onChanged(Boolean bool) {
		int kind = this.kind;
		if (kind == 0) {
			Logger.log("logInWithReadPermissions()", new String[0]);
			// The login result comes back through IntroActivity.onActivityResult, which hands it
			// to the view model's CallbackManager.
			LoginManager.getInstance().logInWithReadPermissions((IntroActivity) activity, ViewExtensions.listOf(PermissionLists.instance.getRequiredPermissions()));
		} else if (kind == 1) {
			// These are the same sign-out steps as IntroActivity's non-OK missing-info branch.
			// Afterwards the Facebook button's spinner stops and the under-age screen opens.
			Context applicationContext = ((IntroActivity) activity).getApplicationContext();
			FcmNotificationService.Companion.clearToken(applicationContext);
			FirebaseAuth.getInstance().signOut();
			LoginManager.getInstance().logOut();
			Branch.getInstance().logout();
			new Handler(Looper.getMainLooper()).postDelayed(NotificationRunnable.instance, 500L);
			if (applicationContext != null) {
				ReminderScheduler.instance.cancelAllReminders(applicationContext);
				SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
				defaultSharedPreferences.edit().clear().apply();
			}
			((ButtonWithProgress) ((IntroActivity) activity).findCachedView(ResourceIds.fbLoginButton)).setLoading(false);
			Context context = (IntroActivity) activity;
			context.startActivity(new Intent(context.getApplicationContext(), Under18Activity.class));
		} else {
			// A kind other than 0 or 1 throws on the first emission.
			throw new NullPointerException();
		}
	}
}
