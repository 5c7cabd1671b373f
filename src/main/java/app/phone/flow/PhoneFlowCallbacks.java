/*
 * Page-change listener that forwards each selected page index to
 * PhoneVerificationFlowActivity.dispatchPageSelected for the activity given at construction.
 */
package app.phone.flow;

import app.ui.base.SimplePageChangeListener;

import com.quarinix.loginWithPhone.container.view.PhoneVerificationFlowActivity;

public final class PhoneFlowCallbacks extends SimplePageChangeListener {
	public final PhoneVerificationFlowActivity activity;

	@Override
	public void onPageSelected(int position) {
		PhoneVerificationFlowActivity.dispatchPageSelected(activity, position);
	}

	public PhoneFlowCallbacks(PhoneVerificationFlowActivity activity) {
		this.activity = activity;
	}
}
