/*
 * A zero-argument Kotlin function object tied to one activity, so Java code can pass it wherever a
 * () -> Unit callback is expected; each invoke finishes that activity.
 */
package app.settings.verifyemail;

import com.quarinix.settings.email.VerifyEmailSentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Continue on the sent-confirmation screen: closes it and returns Unit.INSTANCE.
 */
public final class VerifyEmailSentClickListener extends Lambda implements Function0 {
    public final VerifyEmailSentActivity activity;

    public VerifyEmailSentClickListener(VerifyEmailSentActivity verifyEmailSentActivity) {
        super(0);
        this.activity = verifyEmailSentActivity;
    }

    @Override
    public Object invoke() {
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
