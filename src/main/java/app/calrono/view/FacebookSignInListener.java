/*
 * Handles the result of signing in to Firebase with a Facebook access token. On success it asks
 * the activity's view model to fetch the Facebook profile with the token held as the pair's second
 * element. On failure it stops the progress indicators and shows a dialog for a disabled account
 * or an account collision, or a toast for anything else. It then clears the progress text and
 * signs out of push, Firebase, Facebook and Branch, wiping reminders and default preferences so
 * the next attempt starts signed out.
 */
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

import androidx.preference.PreferenceManager;
import app.extensions.ViewExtensions;
import com.facebook.login.LoginManager;
import com.google.android.gms.tasks.OnCompleteListener;

import com.facebook.AccessToken;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.quarinix.R;
import com.quarinix.calroNo.view.IntroActivity;
import com.quarinix.pushNotifications.FcmNotificationService;
import com.quarinix.widget.ButtonWithProgress;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import io.branch.referral.Branch;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class FacebookSignInListener<TResult> implements OnCompleteListener<AuthResult> {
  public FacebookSignInListener(IntroActivity owner, Pair accessToken) {
    this.owner = owner;
    this.accessToken = accessToken;
  }

  @Override
  public final void onComplete(Task<AuthResult> task) {
    Exception error;
    if (task == null) {
      Intrinsics.checkNotNullParameter(task, "task");
      throw null;
    }


    SignUpViewModel viewModel;
    if (task.isSuccessful()) {


      Logger.logEvent("Sign in with FB successful!");


      viewModel = IntroActivity.viewModelOf(owner);

      // A null view model means the profile fetch is skipped and nothing else happens on success.
      if (viewModel != null) {
        viewModel.fetchFacebookProfile((AccessToken) accessToken.getSecond());
      }


    } else {
      error = task.getException();

      LocationViewModel viewModel2 = IntroActivity.viewModelOf(owner);

      // Clearing the updating flag and the button spinner lets the user try again.
      if (viewModel2 != null)
        viewModel2.setUpdating(false);

      IntroActivity activity = owner;


      ButtonWithProgress logInBtn = (ButtonWithProgress) activity.findCachedView(R.id.fbLoginButton);
      logInBtn.setLoading(false);

      // Only Firebase auth exceptions carry an error code; any other error, or none, leaves
      // errorCode null and falls through to the collision and generic checks.
      FirebaseAuthException exception = null;
      Exception e = error;
      if (e instanceof FirebaseAuthException) {
        exception = (FirebaseAuthException) e;
      }


      String errorCode = null;
      if (exception != null)  {
        errorCode = exception.getErrorCode();
      }

      // areEqual accepts a null code, so this comparison never throws.
      if (Intrinsics.areEqual((Object) errorCode, (Object) "ERROR_USER_DISABLED")) {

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

        if (error instanceof FirebaseAuthUserCollisionException) {
          Logger.logEvent("FB auth collision."
              + " Email account already exists so can't use FB for an account.");

          AlertDialog.Builder builder = new AlertDialog.Builder(activity);
          builder.setTitle(R.string.fb_email_collision_title);
          builder.setMessage(R.string.fb_email_collision_msg);
          builder.setPositiveButton(activity.getString(R.string.ok), null);
          builder.create().show();
        } else {
          // A failure with no exception logs and toasts an empty string rather than the text null.
          String message = error != null ? error.getMessage() : null;
          Logger.logEvent(new StringBuilder().append("Error during sign up/in with FB: ")
              .append(message == null ?
                  "" : message).toString());


          String toastText = error != null ? error.getMessage() : null;
          ViewExtensions.showToast((Context) activity, toastText == null ?
                  "" : toastText);
        }
      }
      // The remaining steps run for all three failure cases, not only the generic one.
      TextView progressStateTv = (TextView) activity.findCachedView(R.id.progressStateTv);
      Intrinsics.checkNotNullExpressionValue(progressStateTv, "progressStateTv");
      progressStateTv.setText("");

      // The application context is used for sign-out and cleanup; if it is null, the sign-outs
      // still run but reminder and preference cleanup is skipped.
      Context context = activity.getApplicationContext();
      FcmNotificationService.Companion.onSignedOut(context);
      FirebaseAuth.getInstance().signOut();
      LoginManager.getInstance().logOut();
      Branch.getInstance().logout();

      // The runnable is posted to the main thread 500 ms later, after the sign-outs have been
      // issued.
      final Handler handler = new Handler(Looper.getMainLooper());
      handler.postDelayed(NotificationRunnable.instance, 500L);
      if (context != null) {
        ReminderScheduler.instance.cancelAllReminders(context);
        SharedPreferences sharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences.edit().clear().apply();
      }
    }
  }

  public final IntroActivity owner;
  /**
   * Raw Pair whose second element must be the Facebook AccessToken; it is cast without a check on
   * success.
   */
  public final Pair accessToken;
}
