/*
 * Reads a callable function's map result as a User. When that yields a user, it sets the
 * Crashlytics custom key and user id to that id, using an empty string when the id is missing.
 * Unlike UserSuccessListener, it stores nothing, touches no view model and ignores data that is
 * not a map.
 */
package app.auth.identify;

import app.util.JsonMapper;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.functions.HttpsCallableResult;

import com.quarinix.apiModel.User;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class UserIdentifyListener<TResult> implements OnSuccessListener<HttpsCallableResult> {

  @SuppressWarnings("unchecked")
  @Override
  public void onSuccess(HttpsCallableResult o) {
    HttpsCallableResult it = o;
    Intrinsics.checkNotNullExpressionValue(it, "it");
    User user = JsonMapper.INSTANCE.fromMap(it.getData() instanceof Map ?
        (Map) it.getData() : null, User.class);

    if (user != null) {
      FirebaseCrashlytics cx = FirebaseCrashlytics.getInstance();
      Intrinsics.checkNotNullExpressionValue(cx, "FirebaseCrashlytics.getInstance()");
      cx.setCustomKey("id", user.getId() == null ? "" : user.getId());
      cx.setUserId(user.getId() == null ? "" : user.getId());
    }
  }
}
