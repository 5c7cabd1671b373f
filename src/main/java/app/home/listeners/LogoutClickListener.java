/*
 * Logs the user out when its dialog button is clicked. It tells the push notification service,
 * signs out of Firebase Auth, Facebook Login and Branch, and posts a notification runnable to the
 * main looper. When an application context exists, it also cancels all reminders and clears the
 * default shared preferences. Last, it starts the intro activity in a fresh task that replaces the
 * current one.
 */
package app.home.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import app.deeplink.phase.ReminderScheduler;
import app.util.NotificationRunnable;

import androidx.preference.PreferenceManager;

import com.facebook.login.LoginManager;

import com.google.firebase.auth.FirebaseAuth;
import com.quarinix.home.view.HomeActivity;
import com.quarinix.calroNo.view.IntroActivity;
import com.quarinix.pushNotifications.FcmNotificationService;

import kotlin.jvm.internal.Intrinsics;

public final class LogoutClickListener implements DialogInterface.OnClickListener {

    public final HomeActivity homeActivity;

    public LogoutClickListener(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Context applicationContext = this.homeActivity.getApplicationContext();

        FcmNotificationService.Companion.onLogout(applicationContext);
        FirebaseAuth.getInstance().signOut();
        LoginManager.getInstance().logOut();
        io.branch.referral.Branch.getInstance().logout();
        // The delay is 500 ms, and the handler is on the main looper, so the runnable runs only
        // after this method has returned.
        new Handler(Looper.getMainLooper()).postDelayed(NotificationRunnable.INSTANCE, 500L);

        if (applicationContext != null) {
            ReminderScheduler.instance.cancelAllReminders(applicationContext);
            // the default shared preferences file, opened in private mode
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
            Intrinsics.checkNotNullExpressionValue(defaultSharedPreferences, "PreferenceManager.getDef\u2026haredPreferences(context)");
            // apply() empties the in-memory preferences at once and writes to disk later, so later
            // reads in the app already see no values.
            defaultSharedPreferences.edit().clear().apply();
        }
        Context activity = this.homeActivity;
        // Because of the flags below, the home activity is removed with the old task, so back from
        // the intro screen cannot return to it.
        Intent intent = new Intent(activity, IntroActivity.class);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        intent.setFlags(268468224);
        activity.startActivity(intent);
    }
}
