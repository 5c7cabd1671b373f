package app.auth;

import android.content.Context;

import app.util.PrefsStore;

import com.quarinix.apiModel.User;
import com.quarinix.pushNotifications.FcmNotificationService;

import u.n_2;
import u.r.c.j;
import u.r.c.k;

public final class ErrorCallback extends k implements u.r.b.b_2 {
  public ErrorCallback(AuthViewModel.UserLoader owner) {
    super(1);
    this.owner = owner;
  }

  @Override
  public Object a(Object p1) {
    if (p1 == null) {
      j.a("it");
      throw null;
    }
    // On failure the stored user is cleared. The same follow-up as on success then runs, so the
    // loaded flag is still set to true.
    PrefsStore.INSTANCE.saveUser((User) null,
        (Context) owner.viewModel.e());
    FcmNotificationService.Companion.onSignedIn(owner.viewModel.e());
    AuthViewModel.userLoadedOf(owner.viewModel).b(true);
    owner.viewModel.getUpdating().b(false);
    return n_2.a;
  }

  public final AuthViewModel.UserLoader owner;
}
