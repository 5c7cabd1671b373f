package app.auth.identify;

import u.n_2;
import u.r.c.j;
import u.r.c.k;

public final class NoOpErrorCallback extends k implements u.r.b.b_2 {

  public NoOpErrorCallback() {
    super(1);
  }

  @Override
  public Object a(Object p1) {
    if ((Exception) p1 == null) {
      j.a("it");
      throw null;
    }
    // The error is ignored once the null check passes.
    return n_2.a;
  }
}
