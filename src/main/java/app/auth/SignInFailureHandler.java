package app.auth;

import u.n_2;
import u.r.c.j;
import u.r.c.k;

public final class SignInFailureHandler extends k implements u.r.b.b_2 {
  public SignInFailureHandler(u.r.b.b_2 callback) {
    super(1);
    this.callback = callback;
  }

  @Override
  public Object a(Object p1) {
    if ((Exception) p1 == null) {
      j.a("it");
      throw null;
    }
    // Any failure reports true, just like an empty provider list.
    callback.a(true);
    return n_2.a;
  }

  public final u.r.b.b_2 callback;
}
