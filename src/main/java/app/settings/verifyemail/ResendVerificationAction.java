/*
 * Zero-argument callback bound to a VerifyEmailActivity. It calls the activity's static
 * sendVerification with that activity and returns Unit, and it holds no other state.
 */
package app.settings.verifyemail;

import com.quarinix.settings.email.VerifyEmailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResendVerificationAction extends Lambda implements Function0 {
    public final VerifyEmailActivity activity;

    public ResendVerificationAction(VerifyEmailActivity verifyEmailActivity) {
        super(0);
        this.activity = verifyEmailActivity;
    }

    @Override
    public Object invoke() {
        VerifyEmailActivity.sendVerification(this.activity);
        return Unit.INSTANCE;
    }
}
