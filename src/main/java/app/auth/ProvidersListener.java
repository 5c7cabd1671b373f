package app.auth;

import b.h.a.c.o.e;
import b.h.d.q.k;
import b.h.d.q.n.d0;

import java.util.List;

import u.r.c.j;
import app.text.filter.f;

public final class ProvidersListener<TResult>
      implements e {
    public ProvidersListener(u.r.b.b_2 callback) {
      this.callback = callback;
    }

  @SuppressWarnings("unchecked")
  @Override
  public void a(Object o) {
    k it = (k) o;
    j.a(it, "it");
    List<String> providers = ((d0) it).a();
    // A null or empty provider list reports true.
    if (null == providers || providers.isEmpty()) {
      callback.a(true);
    } else {
      for (String item : providers) {
        // The first provider that f.a matches against "facebook" or "apple" reports false. If none
        // matches, the result is true.
        if (f.a((CharSequence) item, (CharSequence) "facebook", true)
            || f.a((CharSequence) item, (CharSequence) "apple", true)) {
          callback.a(false);
          return;
        }
      }
      callback.a(true);
    }
  }

  public final u.r.b.b_2 callback;
}
