/*
 * Failure path of the owning user load. For any non-null exception it saves a null user to
 * preferences and calls the push service's signed-in hook. It then ends with the same loaded-true,
 * loading-false state that UserSuccessListener sets on success.
 */
package app.auth;

import android.content.Context;

import app.util.PrefsStore;

import com.quarinix.apiModel.User;
import com.quarinix.pushNotifications.FcmNotificationService;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorCallback extends Lambda<Unit> implements Function1<Exception, Unit> {
  public ErrorCallback(AuthViewModel.UserLoader owner) {
    super(1);
    this.owner = owner;
  }

  @Override
  public Unit invoke(Exception p1) {
    if (p1 == null) {
      Intrinsics.checkNotNullParameter(p1, "it");
      throw null;
    }
    PrefsStore.INSTANCE.saveUser((User) null,
        (Context) owner.viewModel.getApp());
    FcmNotificationService.Companion.onSignedIn(owner.viewModel.getApp());
    // Loaded is set before loading is cleared, in the same order as the success path, so observers
    // see one end state whether the load failed or succeeded.
    AuthViewModel.userLoadedOf(owner.viewModel).setValue(true);
    owner.viewModel.getLoading().setValue(false);
    return Unit.INSTANCE;
  }

  public final AuthViewModel.UserLoader owner;
}
