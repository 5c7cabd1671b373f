/*
 * Runs the screen shown to a wait-listed user. onCreate puts the saved wait-listed region into the
 * header, or "your area" when none is saved, and shows the next release date when remote config
 * supplies one. onClickRefer builds a referral link from the stored user's code and opens a share
 * chooser with it. onClickSignOut signs out of push, Firebase, Facebook and Branch, clears
 * reminders and default preferences, and restarts at IntroActivity in a fresh task. Views are
 * found through a lazily built id-to-view cache.
 */
package com.quarinix.waitlist.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.push.ResourceIds;
import app.deeplink.phase.ReminderScheduler;
import app.util.NotificationRunnable;
import app.util.PrefsStore;
import app.application.AppApplicationWrapper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.quarinix.R;
import com.quarinix.apiModel.User;
import com.quarinix.base.BaseActivity;
import com.quarinix.calroNo.view.IntroActivity;
import com.quarinix.pushNotifications.FcmNotificationService;

import java.util.HashMap;

import com.facebook.login.LoginManager;

import io.branch.referral.Branch;

import kotlin.jvm.internal.Intrinsics;

public final class WaitListActivity
  extends BaseActivity<AppApplicationWrapper>
{
  public HashMap _$_findViewCache;
  
  public WaitListActivity() {}
  
  /**
   * Works like a memo over the activity's findViewById. A null result is stored but treated as a
   * miss, so a missing id is searched again on the next call.
   */
  public View _$_findCachedViewById(int paramInt)
  {
    if (_$_findViewCache == null) {
      _$_findViewCache = new HashMap();
    }
    View localView2 = (View)_$_findViewCache.get(Integer.valueOf(paramInt));
    View localView1 = localView2;
    if (localView2 == null)
    {
      localView1 = findViewById(paramInt);
      _$_findViewCache.put(Integer.valueOf(paramInt), localView1);
    }
    return localView1;
  }
  
  @Override
  public AppApplicationWrapper createViewModel()
  {
    // ViewModelProvider(this) returns the instance scoped to this activity, so an activity
    // recreated after a configuration change gets the same AppApplicationWrapper.
    ViewModel localObject = new ViewModelProvider(this).get(AppApplicationWrapper.class);
    Intrinsics.checkNotNullExpressionValue(localObject, "ViewModelProvider(this).…istViewModel::class.java)");
    return (AppApplicationWrapper)localObject;
  }
  
  public final void onClickRefer()
  {
    User localUser = PrefsStore.INSTANCE.getUser(getApplicationContext());
    String localReferralCode;
    // Uses the fixed fallback code when there is no stored user or the user has no referral code.
    // For example, a user whose code is "AB12" gets a link ending in "referral=AB12".
    if ((localUser == null) || ((localReferralCode = localUser.getReferralCode()) == null)) {
      localReferralCode = "FREE_EVENT";
    }
    String localLink = "https://share.example/join?referral=" + localReferralCode;
    String localText = getString(R.string.invite_friends_sms_waitlist, new Object[] { localLink });
    Intrinsics.checkNotNullExpressionValue(localText, "getString(R.string.invit…iends_sms_waitlist, link)");
    if (localText == null)
    {
      Intrinsics.checkNotNullParameter(localText, "textToShare");
      throw null;
    }
    // Builds an ACTION_SEND intent with the text as a plain-text extra. createChooser lets the
    // user pick the app, under the share_text title.
    Intent localIntent = new Intent();
    localIntent.setAction("android.intent.action.SEND");
    localIntent.putExtra("android.intent.extra.TEXT", localText);
    localIntent.setType("text/plain");
    startActivity(Intent.createChooser(localIntent, getString(R.string.share_text)));
  }
  
  public final void onClickSignOut()
  {
    Context localContext = getApplicationContext();
    FcmNotificationService.Companion.onLogout(localContext);
    FirebaseAuth.getInstance().signOut();
    LoginManager.getInstance().logOut();
    Branch.getInstance().logout();
    // Posts NotificationRunnable to the main thread 500 ms later, so it runs after this method,
    // including finish(), has returned.
    new Handler(Looper.getMainLooper()).postDelayed(NotificationRunnable.INSTANCE, 500L);
    // Reminders and preferences are cleared only when the application context is non-null.
    // clear().apply() removes every key in the default preferences and writes the change
    // asynchronously.
    if (localContext != null)
    {
      ReminderScheduler.instance.cancelAllReminders(localContext);
      SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(localContext);
      Intrinsics.checkNotNullExpressionValue(localSharedPreferences, "PreferenceManager.getDef…haredPreferences(context)");
      localSharedPreferences.edit().clear().apply();
    }
    // The task flags let IntroActivity start with an empty back stack. finish() also ends this
    // activity.
    Intent localIntent = new Intent(this, IntroActivity.class);
    // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
    localIntent.setFlags(268468224);
    startActivity(localIntent);
    finish();
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_wait_list);
    ButterKnife.bind(this);
    setUsingFakeGps(true);
    PrefsStore localPrefsStore = PrefsStore.INSTANCE;
    // Reads the region saved under "wait_listed_region". A null result selects "your area", which
    // is then placed into the wait_list_body string.
    String str = localPrefsStore.getString("wait_listed_region", (String)null, (Context)this);
    String localRegion = str == null ? "your area" : str;
    TextView localTextView = (TextView)_$_findCachedViewById(ResourceIds.headerText);
    Intrinsics.checkNotNullExpressionValue(localTextView, "headerText");
    localTextView.setText(getString(R.string.wait_list_body, new Object[] { localRegion }));
    String localReleaseDate = localPrefsStore.getRemoteConfig(this).getNextReleaseDate();
    // Without a release date, releaseText keeps the text it has in the layout.
    if (localReleaseDate != null)
    {
      localTextView = (TextView)_$_findCachedViewById(ResourceIds.releaseText);
      Intrinsics.checkNotNullExpressionValue(localTextView, "releaseText");
      localTextView.setText(getString(R.string.waitlist_next_launch_date, new Object[] { localReleaseDate }));
    }
  }
}
