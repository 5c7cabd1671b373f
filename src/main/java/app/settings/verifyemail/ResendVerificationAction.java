package app.settings.verifyemail;

import com.quarinix.settings.email.VerifyEmailActivity;

import u.n_2;
import u.r.c.k;

/**
 * No-argument action that asks the held activity to send the verification again and returns n_2.a.
 */
public final class ResendVerificationAction extends k implements u.r.b.a {
    public final VerifyEmailActivity activity;

    public ResendVerificationAction(VerifyEmailActivity verifyEmailActivity) {
        super(0);
        this.activity = verifyEmailActivity;
    }

    @Override
    public Object invoke() {
        VerifyEmailActivity.sendVerification(this.activity);
        return n_2.a;
    }
}
