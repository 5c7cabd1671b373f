package app.auth.identify;

import app.util.JsonMapper;

import b.h.a.c.o.e;
import b.h.d.s.d;
import b.h.d.z.o_2;

import com.quarinix.apiModel.User;

import java.util.Map;

import u.r.c.j;

public final class UserIdentifyListener<TResult> implements e {

  @SuppressWarnings("unchecked")
  @Override
  public void a(Object o) {
    o_2 it = (o_2) o;
    j.a(it, "it");
    User user = JsonMapper.INSTANCE.fromMap(it.a instanceof Map ?
        (Map) it.a : null, User.class);

    // This only tags crash reports with the user id and saves nothing. A null id becomes "".
    if (user != null) {
      d cx = d.a();
      j.a(cx, "FirebaseCrashlytics.getInstance()");
      cx.a.g.a("id", user.getId() == null ? "" : user.getId());
      cx.b(user.getId() == null ? "" : user.getId());
    }
  }
}
