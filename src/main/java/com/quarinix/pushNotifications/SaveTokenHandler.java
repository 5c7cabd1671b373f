/*
 * Function1 callback used by syncFcmToken that writes a fetched token to the fcm_token field of
 * the signed-in user's Firestore document.
 */
package com.quarinix.pushNotifications;

import android.content.Context;

import app.util.PrefsStore;

import com.google.firebase.firestore.FirebaseFirestore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Stores the FCM token under the signed-in user's "users/" entry. */
public final class SaveTokenHandler extends Lambda implements Function1 {
  public final Context context;

  public SaveTokenHandler(final Context context) {
    super(1);
    this.context = context;
  }

  @Override
  public Object invoke(Object token) {
    String t = (String) token;
    // A null token from a failed fetch, or no stored user id, writes nothing; user id u1 gives the
    // document users/u1.
    if (t != null) {
      String uid = PrefsStore.INSTANCE.getUserId(this.context);
      if (uid != null) {
        // Firestore's update changes an existing document and doesn't create one.
        FirebaseFirestore.getInstance().document("users/" + uid).update("fcm_token", t);
      }
    }

    return Unit.INSTANCE;
  }
}
