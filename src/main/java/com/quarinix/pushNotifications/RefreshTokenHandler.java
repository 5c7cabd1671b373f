/*
 * Function1 callback used by refreshToken: it logs the refresh and, for a non-null token, sets it
 * as a Crashlytics custom key. It also sets the user id as a key and as the user identifier when
 * one is stored.
 */
package com.quarinix.pushNotifications;

import android.content.Context;

import app.log.Logger;
import app.util.PrefsStore;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Reports a refreshed FCM token and the signed-in user to Crashlytics. */
public final class RefreshTokenHandler extends Lambda implements Function1 {
  public final Context context;

  public RefreshTokenHandler(final Context context) {
    // Passes an arity of 1 to the Kotlin Lambda base.
    super(1);
    this.context = context;
  }

  @Override
  public Object invoke(Object token) {
    String t = (String) token;
    Logger.logMessage("Refreshed token");
    // A failed fetch arrives as null, and then only the log line is written.
    if (t != null) {
      FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
      crashlytics.setCustomKey("fcm_registration_id", t);
      String uid = PrefsStore.INSTANCE.getUserId(this.context);
      if (uid != null) {
        crashlytics.setCustomKey("user_id", uid);
        crashlytics.setUserId(uid);
      }
    }

    return Unit.INSTANCE;
  }
}
