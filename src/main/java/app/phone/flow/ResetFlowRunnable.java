/*
 * Runnable that reports page 0 to PhoneVerificationFlowActivity.dispatchPageSelected, which runs
 * the same handling as selecting the first page.
 */
package app.phone.flow;

import com.quarinix.loginWithPhone.container.view.PhoneVerificationFlowActivity;

public final class ResetFlowRunnable implements Runnable {
	public final PhoneVerificationFlowActivity activity;

	@Override
	public final void run() {
		PhoneVerificationFlowActivity.dispatchPageSelected(activity, 0);
	}

	public ResetFlowRunnable(PhoneVerificationFlowActivity activity) {
		this.activity = activity;
	}
}
