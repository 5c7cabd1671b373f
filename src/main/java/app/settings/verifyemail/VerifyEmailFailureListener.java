package app.settings.verifyemail;

import android.content.Context;

import b.h.a.c.o.d;
import b.h.d.q.m.a.t1;

import com.quarinix.settings.email.VerifyEmailActivity;
import com.quarinix.widget.ButtonWithProgress;

import app.push.ResourceIds;

import u.r.c.j;

/**
 * Failure callback for the verify screen: shows the exception's message, or an empty string when
 * it has none, then stops the continue button's loading state.
 */
public final class VerifyEmailFailureListener implements d {
    public final VerifyEmailActivity activity;

    public VerifyEmailFailureListener(VerifyEmailActivity verifyEmailActivity) {
        this.activity = verifyEmailActivity;
    }

    @Override
    public final void a(Exception exception) {
        if (exception == null) {
            j.a("it");
            throw null;
        }
        VerifyEmailActivity verifyEmailActivity = this.activity;
        String message = exception.getMessage();
        t1.b((Context) verifyEmailActivity, message == null ? "" : (CharSequence) message);
        ((ButtonWithProgress) this.activity.findCachedView(ResourceIds.continueButton)).setLoading(false);
    }
}
