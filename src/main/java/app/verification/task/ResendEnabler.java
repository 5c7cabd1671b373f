/*
 * Runnable that clears the VerificationCodeFragment's inProgress flag when run and touches no
 * other state.
 */
package app.verification.task;

import com.quarinix.loginWithPhone.verificationCode.view.VerificationCodeFragment;

public final class ResendEnabler implements Runnable {

    public final VerificationCodeFragment task;

    public ResendEnabler(VerificationCodeFragment task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.inProgress = false;
    }
}
