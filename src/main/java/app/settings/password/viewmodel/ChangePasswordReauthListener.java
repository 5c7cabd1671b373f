package app.settings.password.viewmodel;

import b.h.a.c.o.e;

/**
 * Success callback that ignores the result and runs the stored completion listener.
 */
public final class ChangePasswordReauthListener<TResult> implements e {
    public final u.r.b.a completionListener;

    @Override
    public void a(Object o) {
        Void result = (Void) o;
        this.completionListener.invoke();
    }

    public ChangePasswordReauthListener(u.r.b.a completionListener) {
        this.completionListener = completionListener;
    }
}
