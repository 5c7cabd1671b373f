package app.verification.task;

import com.quarinix.loginWithPhone.verificationCode.view.VerificationCodeFragment$d;

public final class ResendEnabler implements Runnable {

    public final VerificationCodeFragment$d task;

    public ResendEnabler(VerificationCodeFragment$d task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // Unblocks resending on the fragment that owns this task.
        this.task.this$0.resendBlocked = false;
    }
}
