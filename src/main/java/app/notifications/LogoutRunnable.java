/*
 * Resets the local session after TokenCallback sees another user id. It tells the push service,
 * signs out of Firebase, Facebook login and Branch, and posts NotificationRunnable.instance to the
 * main looper 500 ms later. When a context exists, it also cancels reminders and wipes the default
 * preferences.
 */
package app.notifications;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import app.deeplink.phase.ReminderScheduler;
import app.util.NotificationRunnable;

import androidx.preference.PreferenceManager;

import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;
import com.quarinix.pushNotifications.FcmNotificationService;

import io.branch.referral.Branch;

public final class LogoutRunnable implements Runnable {
	public final TokenCallback parent;

	@Override
	public final void run() {
		Context context=parent.service.getApplicationContext();
		FcmNotificationService.Companion.onLogout(context);
		FirebaseAuth.getInstance().signOut();
		LoginManager.getInstance().logOut();
		Branch.getInstance().logout();

		new Handler(Looper.getMainLooper()).postDelayed(NotificationRunnable.instance,500);
		// With a null application context the sign-outs above still run, but reminders and
		// preferences are left in place.
		if(context!=null){
			ReminderScheduler.instance.cancelAllReminders(context);
			//remove saved data
			SharedPreferences mSettings=PreferenceManager.getDefaultSharedPreferences(context);
			// clear removes every key in the default preferences file, and apply writes to disk
			// asynchronously.
			mSettings.edit().clear().apply();
		}
	}
	public LogoutRunnable(TokenCallback parent){
		this.parent=parent;
	}
}
