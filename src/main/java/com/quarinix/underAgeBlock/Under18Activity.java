/*
 * Shown when the user is blocked as under-age. On creation it resets push notification state,
 * signs out of Firebase, Facebook login and Branch, posts a delayed notification task, cancels
 * reminders and clears the default shared preferences. The close button restarts the intro flow in
 * a fresh task, and the terms button, wired by the binding class, opens the terms page in a web
 * view. Back presses are swallowed, so those buttons are the only ways out.
 */
package com.quarinix.underAgeBlock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.push.ResourceIds;
import app.deeplink.phase.ReminderScheduler;
import app.util.NotificationRunnable;

import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.quarinix.R;
import com.quarinix.calroNo.view.IntroActivity;
import com.quarinix.pushNotifications.FcmNotificationService;
import com.quarinix.web.WebViewActivity;
import com.quarinix.widget.ButtonWithProgress;

import java.util.HashMap;

import androidx.preference.PreferenceManager;

import com.facebook.login.LoginManager;
import io.branch.referral.Branch;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class Under18Activity extends AppCompatActivity {
    public HashMap _$_findViewCache;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_under18);
        ButterKnife.bind(this);

        // A local zero-argument Kotlin function object; super(0) declares its arity. The click
        // listener invokes it to reach navigateToIntro.
        final class CloseAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                Under18Activity.navigateToIntro(Under18Activity.this);
                return Unit.INSTANCE;
            }

            public CloseAction() {
                super(0);
            }
        }

        // Set click listener on close button
        ((ButtonWithProgress) _$_findCachedViewById(ResourceIds.closeButton)).setClickListener(new CloseAction());

        Context context = this.getApplicationContext();
        FcmNotificationService.Companion.reset(context);
        FirebaseAuth.getInstance().signOut();
        LoginManager.getInstance().logOut();
        Branch.getInstance().logout();
        // Runs the shared NotificationRunnable on the main thread half a second after sign-out has
        // begun.
        new Handler(Looper.getMainLooper()).postDelayed(NotificationRunnable.instance, 500L);

        if (context != null) {
            ReminderScheduler.instance.cancelAllReminders(context);
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            Intrinsics.checkNotNullExpressionValue(preferences, "PreferenceManager.getDef…haredPreferences(context)");
            // Removes every key in the default preferences file; apply writes the change
            // asynchronously.
            preferences.edit().clear().apply();
        }
    }

    public final void onClickTos() {
        WebViewActivity.launcher
                .start(
                        "https://legal.example/terms_and_conditions.html",
                        this.getString(R.string.tos),
                        getApplicationContext()
                );
    }

    /**
     * Leaving this empty keeps the user from returning to the screens that came before the block.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    public final void startIntroActivity() {
        Intent intent = new Intent(this, IntroActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the whole back stack, so the intro screen
        // becomes the root and this screen cannot be returned to.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * A static forwarder, so CloseAction can start the intro screen.
     */
    public static final void navigateToIntro(Under18Activity activity) {
        activity.startIntroActivity();
    }

    /**
     * Same lazy map from id to view as in the other activities: lookups that miss call
     * findViewById and store the result.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
