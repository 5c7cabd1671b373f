package app.calrono.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import app.deeplink.phase.ReminderScheduler;
import app.location2.LocationViewModel;
import app.log.Logger;
import app.signup.SignUpViewModel;
import app.util.NotificationRunnable;

import b.g.q0.k;
import b.h.a.c.o.c;
import b.h.d.q.g;
import b.h.d.q.m.a.t1;

import com.facebook.AccessToken;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.quarinix.R;
import com.quarinix.calroNo.view.IntroActivity;
import com.quarinix.pushNotifications.FcmNotificationService;
import com.quarinix.widget.ButtonWithProgress;

import u.h;
import u.r.c.j;

/**
 * Handles the outcome of the Firebase sign-in made with a Facebook token. On success the token
 * goes to the sign-up view model. On failure the UI is reset, the error is shown, and the session
 * and local state are cleared.
 */
public final class FacebookSignInListener<TResult> implements c<AuthResult> {
  public FacebookSignInListener(IntroActivity.FacebookLoginCallback owner, h accessToken) {
    this.owner = owner;
    this.accessToken = accessToken;
  }

  @Override
  public final void a(b.h.a.c.o.h<AuthResult> task) {
    Exception error;
    if (task == null) {
      j.a("task");
      throw null;
    }


    SignUpViewModel viewModel;
    if (task.d()) {


      Logger.logEvent("Sign in with FB successful!");


      viewModel = IntroActivity.viewModelOf(owner.activity);

      if (viewModel != null) {
        // Requires accessToken.b to hold an AccessToken, otherwise the cast throws.
        viewModel.onFacebookSignIn((AccessToken) accessToken.b);
      }


    } else {
      error = task.a();

      LocationViewModel viewModel2 = IntroActivity.viewModelOf(owner.activity);

      if (viewModel2 != null)
        viewModel2.setUpdating(false);

      IntroActivity activity = owner.activity;


      ButtonWithProgress logInBtn = (ButtonWithProgress) activity.findCachedView(R.id.fbLoginButton);
      logInBtn.setLoading(false);

      b.h.d.q.c exception = null;
      Exception e = error;
      // Only a g error carries an error code. Any other error leaves errorCode null.
      if (e instanceof g) {
        exception = (g) e;
      }


      String errorCode = null;
      if (exception != null)  {
        errorCode = exception.a;
      }

      // The disabled-account case is tested first. It is also a g error and would otherwise fall
      // into the collision dialog below.
      if (j.a((Object) errorCode, (Object) "ERROR_USER_DISABLED")) {

        Logger.logEvent("FB sign in disabled account blocked");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.disabled_acct_title);
        builder.setMessage(R.string.disabled_acct_message);
        builder.setPositiveButton(activity.getString(R.string.ok), null);
        builder.create().show();
      } else {


        // This can happen, for example, if they have used email to
        // create an account and
        // now they are also trying to use FB to create an account
        // or to sign in.

        if (error instanceof g) {
          Logger.logEvent("FB auth collision."
              + " Email account already exists so can't use FB for an account.");

          AlertDialog.Builder builder = new AlertDialog.Builder(activity);
          builder.setTitle(R.string.fb_email_collision_title);
          builder.setMessage(R.string.fb_email_collision_msg);
          builder.setPositiveButton(activity.getString(R.string.ok), null);
          builder.create().show();
        } else {
          // All remaining errors are logged and shown as a toast. A null message becomes an empty
          // string.
          String message = error != null ? error.getMessage() : null;
          Logger.logEvent(new StringBuilder().append("Error during sign up/in with FB: ")
              .append(message == null ?
                  "" : message).toString());


          String toastText = error != null ? error.getMessage() : null;
          t1.a((Context) activity, toastText == null ?
                  "" : toastText);
        }
      }
      // The clean-up below runs after every failure, following the dialog or toast.
      TextView progressStateTv = (TextView) activity.findCachedView(R.id.progressStateTv);
      j.a(progressStateTv, "progressStateTv");
      progressStateTv.setText("");

      Context context = activity.getApplicationContext();
      FcmNotificationService.Companion.onSignedOut(context);
      // Signs out of FirebaseAuth before the other two sessions are reset.
      FirebaseAuth.getInstance().c();
      k.b().a();
      s.a.b.d.l().g();

      final Handler handler = new Handler(Looper.getMainLooper());
      // Posting on the main looper runs NotificationRunnable on the UI thread about 500 ms later,
      // whatever thread this callback is on.
      handler.postDelayed(NotificationRunnable.instance, 500L);
      // With a null context, reminders stay scheduled and preferences stay untouched. apply()
      // clears every key in that file asynchronously.
      if (context != null) {
        ReminderScheduler.instance.cancelAllReminders(context);
        SharedPreferences sharedPreferences =
            context.getSharedPreferences(n.t.d.a(context), 0);
        sharedPreferences.edit().clear().apply();
      }
    }
  }

  public final IntroActivity.FacebookLoginCallback owner;
  public final h accessToken;
}
