/*
 * Success path of the owning user load. It converts the callable function's map result into a User
 * and stores it in preferences, even when it is null. When a user is present, it tags crash
 * reports with that user's id. It then calls the push service's signed-in hook and finishes with
 * the same two view-model updates as ErrorCallback, so observers see one end state either way.
 */
package app.auth;

import app.util.JsonMapper;
import app.util.PrefsStore;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.functions.HttpsCallableResult;

import com.quarinix.apiModel.User;
import com.quarinix.pushNotifications.FcmNotificationService;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class UserSuccessListener<TResult>
    implements OnSuccessListener<HttpsCallableResult> {
  public UserSuccessListener(AuthViewModel.UserLoader owner) {
    this.owner = owner;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onSuccess(HttpsCallableResult o) {
    HttpsCallableResult it = o;
    Intrinsics.checkNotNullExpressionValue(it, "it");
    // Data that is not a map is passed on as null instead of being cast.
    User user = JsonMapper.INSTANCE.fromMap(it.getData() instanceof Map ?
        (Map) it.getData() : null, User.class);
    PrefsStore.INSTANCE.saveUser(user, owner.viewModel.getApp());

    if (user != null) {
      FirebaseCrashlytics crx = FirebaseCrashlytics.getInstance();
      Intrinsics.checkNotNullExpressionValue(crx, "FirebaseCrashlytics.getInstance()");
      crx.setCustomKey("id", user.getId() == null ? "" : user.getId());
      crx.setUserId(user.getId() == null ? "" : user.getId());
    }
    FcmNotificationService.Companion.onSignedIn(owner.viewModel.getApp());
    AuthViewModel.userLoadedOf(owner.viewModel).setValue(true);
    owner.viewModel.getLoading().setValue(false);
  }

  public final AuthViewModel.UserLoader owner;
}
