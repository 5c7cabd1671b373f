/*
 * Wires the invitation code, share and back views of the activity's layout to its matching click
 * methods. It uses debouncing listeners, so a quick second tap is ignored. findRequiredView throws
 * if any of the three ids is missing from the layout.
 */
package com.quarinix.referral;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinix.R;

public final class ReferralActivity_ViewBinding implements Unbinder {
	public ReferralActivity_ViewBinding(final ReferralActivity target, View source) {
		// The description string names the bound method in the error raised when the view is
		// absent.
		Utils.findRequiredView(source, R.id.invitationCode, "method 'onClickInvitationCode'")
			.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View v) {
					target.onClickInvitationCode();
				}
			});
		Utils.findRequiredView(source, R.id.shareButton, "method 'onClickShareCode'")
			.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View v) {
					target.onClickShareCode();
				}
			});
		Utils.findRequiredView(source, R.id.backButton, "method 'onClickBack'")
			.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View v) {
					target.onClickBack();
				}
			});
	}

	@Override
	public void unbind() {
		// Nothing is held here that needs releasing.
	}
}
