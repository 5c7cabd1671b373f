package app.home.listeners;

import android.content.Context;

import u.n_2;
import u.r.b.b_2;
import u.r.c.j;
import u.r.c.k;

/**
 * Failure callback that ignores the exception; the context argument is not kept.
 */
public final class NoOpExceptionHandler extends k implements b_2 {
    public NoOpExceptionHandler(Context context) {
        super(1);
    }

    @Override
    public Object a(Object obj) {
        Exception exc = (Exception) obj;
        if (exc != null) {
            return n_2.a;
        }
        j.a("it");
        throw null;
    }
}
