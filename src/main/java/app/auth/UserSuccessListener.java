package app.auth;

import app.util.JsonMapper;
import app.util.PrefsStore;

import b.h.a.c.o.e;
import b.h.d.s.d;
import b.h.d.z.o_2;

import com.quarinix.apiModel.User;
import com.quarinix.pushNotifications.FcmNotificationService;

import java.util.Map;

import u.r.c.j;

public final class UserSuccessListener<TResult>
    implements e {
  public UserSuccessListener(AuthViewModel.UserLoader owner) {
    this.owner = owner;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void a(Object o) {
    o_2 it = (o_2) o;
    j.a(it, "it");
    // The result payload is passed on only if it is a Map; any other payload passes null.
    User user = JsonMapper.INSTANCE.fromMap(it.a instanceof Map ?
        (Map) it.a : null, User.class);
    // The user is saved even when it is null, so a failed parse overwrites what was stored.
    PrefsStore.INSTANCE.saveUser(user, owner.viewModel.e());

    if (user != null) {
      d crx = d.a();
      j.a(crx, "FirebaseCrashlytics.getInstance()");
      // A null id is recorded as an empty string.
      crx.a.g.a("id", user.getId() == null ? "" : user.getId());
      crx.b(user.getId() == null ? "" : user.getId());
    }
    // These steps run whether or not a user was parsed.
    FcmNotificationService.Companion.onSignedIn(owner.viewModel.e());
    AuthViewModel.userLoadedOf(owner.viewModel).b(true);
    owner.viewModel.getUpdating().b(false);
  }

  public final AuthViewModel.UserLoader owner;
}
