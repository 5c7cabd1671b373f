/*
 * Account settings screen that shows account rows and sends each tap to the matching action.
 * ButterKnife.bind in onCreate wires row clicks to the public onClick methods. Those methods open
 * the blocked-users, email or password screens, sign the user out, or draft an account-deletion
 * email. Sign-out ends several service sessions, clears the default shared preferences, then
 * restarts at the intro screen in a fresh task. Views are looked up through findCachedView, which
 * keeps each found view in viewCache for the activity's lifetime.
 */
package com.quarinix.settings.account;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import app.extensions.ViewExtensions;
import app.push.ResourceIds;
import app.deeplink.phase.ReminderScheduler;
import app.util.NotificationRunnable;
import app.util.PrefsStore;

import butterknife.ButterKnife;

import com.facebook.login.LoginManager;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.quarinix.R;
import com.quarinix.apiModel.User;
import com.quarinix.calroNo.view.IntroActivity;
import com.quarinix.pushNotifications.FcmNotificationService;
import com.quarinix.settings.blockedUsers.view.BlockedUsersActivity;
import com.quarinix.settings.email.VerifyEmailActivity;
import com.quarinix.settings.email.changeEmail.ChangeEmailActivity;
import com.quarinix.settings.password.view.ChangePasswordActivity;

import java.util.HashMap;

import io.branch.referral.Branch;

import kotlin.jvm.internal.Intrinsics;

public final class AccountActivity extends AppCompatActivity {
  /**
   * Lazily created map from view id to the view found for it; filled only by findCachedView.
   */
  public HashMap viewCache;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_account);
    // Binding must come after setContentView, because the generated binding looks up the row views
    // by id and throws if one is missing.
    ButterKnife.bind(this);
    setSupportActionBar((Toolbar)findCachedView(ResourceIds.accountToolbar));
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null)
      actionBar.setDisplayHomeAsUpEnabled(true);
    ActionBar titleBar = getSupportActionBar();
    if (titleBar != null)
      titleBar.setTitle("");
    PrefsStore prefsStore = PrefsStore.INSTANCE;
    User user = prefsStore.getUser((Context)this);
    // The email and password rows are made visible only for users whose sign-up method is "phone".
    // A null user compares null with "phone", which is false, so the rows keep the visibility set
    // in the layout.
    if (Intrinsics.areEqual(user != null ? (Object) user.getSignUpMethod() : (Object) null, (Object) "phone")) {
      TextView emailLabel = (TextView) findCachedView(ResourceIds.emailLabel);
      Intrinsics.checkNotNullExpressionValue(emailLabel, "emailLabel");
      ViewExtensions.show((View)emailLabel);
      TextView passwordLabel = (TextView)findCachedView(ResourceIds.passwordLabel);
      Intrinsics.checkNotNullExpressionValue(passwordLabel, "passwordLabel");
      ViewExtensions.show((View)passwordLabel);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // A null item makes checkNotNullParameter throw, so the code below only runs with a real item.
    if (item == null)
      Intrinsics.checkNotNullParameter(item, "item");
    // The Up arrow enabled in onCreate behaves exactly like Back and the event is consumed; every
    // other item goes to the superclass.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public final void onClickBlockedUsers() {
    startActivity(new Intent(getApplicationContext(), BlockedUsersActivity.class));
  }

  public final void onClickEmail() {
    FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
    // A verified email opens the change-email screen with the current address. An unverified
    // email, or no signed-in Firebase user at all, opens the verification screen instead.
    if (firebaseUser != null && firebaseUser.isEmailVerified()) {
      ChangeEmailActivity.Launcher companion = ChangeEmailActivity.launcher;
      String s = firebaseUser.getEmail();
      companion.launch(s, this);
    } else {
      startActivity(new Intent(getApplicationContext(), VerifyEmailActivity.class));
    }
  }

  public final void onClickPassword() {
    startActivity(new Intent(getApplicationContext(), ChangePasswordActivity.class));
  }

  public final void onClickLogout() {
    MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder((Context)this);
    alertDialog.setTitle("Logout");
    MaterialAlertDialogBuilder messageDialog = alertDialog.setMessage("Are you sure?");
    // Runs only when the positive button is tapped; Cancel has a null listener, so it just
    // dismisses the dialog.
    DialogInterface.OnClickListener logoutListener = new DialogInterface.OnClickListener() {
      @Override
      public final void onClick(DialogInterface dialog, int which) {
        Context context = AccountActivity.this.getApplicationContext();
        // The push-notification logout runs before Firebase signOut, so the Firebase session is
        // still signed in at that point; the Facebook and Branch sessions are ended after it.
        FcmNotificationService.Companion.onLogout(context);
        FirebaseAuth.getInstance().signOut();
        LoginManager.getInstance().logOut();
        Branch.getInstance().logout();
        (new Handler(Looper.getMainLooper())).postDelayed((Runnable)NotificationRunnable.INSTANCE, 500L);
        // Reminders and preferences are cleared only with a non-null application context; the
        // intro screen is started either way.
        if (context != null) {
          ReminderScheduler companion = ReminderScheduler.instance;
          companion.cancelAllReminders(context);
          SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
          Intrinsics.checkNotNullExpressionValue(sharedPreferences, "PreferenceManager.getDef\u2026haredPreferences(context)");
          // clear().apply() empties the in-memory preferences at once and writes to disk in the
          // background, so later reads in this process already see no stored values.
          sharedPreferences.edit().clear().apply();
        }
        Context mContext = (Context)AccountActivity.this;
        Intent intent = new Intent(mContext, IntroActivity.class);
        // The intro screen starts in a fresh task, so Back cannot return to signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
        AccountActivity.this.finish();
      }
    };
    messageDialog.setPositiveButton("Logout", logoutListener);
    messageDialog.setNegativeButton("Cancel", null).show();
  }

  public final void onClickDeleteAccount() {
    // Builds a prefilled deletion email addressed to the remote-config contact; a null user id is
    // appended as the text "null" by StringBuilder.
    StringBuilder builder1 = new StringBuilder("Delete request for user ID ");
    PrefsStore prefsStore = PrefsStore.INSTANCE;
    String userId = prefsStore.getUserId((Context)this);
    builder1.append(userId);
    builder1.append(". \n\n(Please bear with us as this functionality is not yet fully supported in the app.)");
    String str = builder1.toString();
    Context context = (Context)this;
    String contactEmail = prefsStore.getRemoteConfig(context).getContactEmail();
    // A missing contact email becomes empty, giving a draft with no recipient, e.g.
    // "mailto:?subject=Delete%20request&body=...".
    if (contactEmail == null)
      contactEmail = "";
    if (contactEmail == null) {
      Intrinsics.checkNotNullParameter(contactEmail, "sendToEmailAddress");
      throw null;
    }
    StringBuilder builder = new StringBuilder();
    builder.append("mailto:");
    builder.append(contactEmail);
    builder.append("?subject=");
    // Uri.encode percent-encodes the subject and body so spaces, newlines and '&' cannot break the
    // query string; "Delete request" becomes "Delete%20request".
    builder.append(Uri.encode("Delete request"));
    builder.append("&body=");
    String body = str;
    if (str == null)
      body = "";
    builder.append(Uri.encode(body));
    // SENDTO with a mailto URI offers only apps that handle email addresses.
    Intent intent = new Intent("android.intent.action.SENDTO");
    intent.setData(Uri.parse(builder.toString()));
    // If no app handles SENDTO, a toast says so.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      startActivity(intent);
    } catch (ActivityNotFoundException e) {
      ViewExtensions.showToast(context, "No email app found");
    }
  }

  // Looks up a view by id once and keeps it for later calls.
  public View findCachedView(int id) {
    if (this.viewCache == null)
      this.viewCache = new HashMap<>();
    View view = (View) this.viewCache.get(id);
    // A null result from findViewById is stored too, but it reads back as null, so an id missing
    // from the layout is looked up again on every call.
    if (view == null) {
      view = findViewById(id);
      this.viewCache.put(Integer.valueOf(id), view);
    }
    return view;
  }
}
