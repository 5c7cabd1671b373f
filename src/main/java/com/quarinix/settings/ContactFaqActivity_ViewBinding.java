/*
 * Binds the four labels of the contact screen to ContactFaqActivity's click handlers.
 * findRequiredView throws if a label id is absent from the layout, and DebouncingOnClickListener
 * drops repeat taps arriving before the next frame, so one tap starts one composer or page.
 */
package com.quarinix.settings;

import android.view.View;

import butterknife.Unbinder;

import com.quarinix.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class ContactFaqActivity_ViewBinding implements Unbinder
{
	public ContactFaqActivity_ViewBinding(final ContactFaqActivity target, View view)
	{
		View item = Utils.findRequiredView(view, R.id.feedbackLabel, "method 'onClickFeedback'");
		item.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClickFeedback();
			}
		});
		item = Utils.findRequiredView(view, R.id.faqLabel, "method 'onClickFaq'");
		item.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClickFaq();
			}
		});
		item = Utils.findRequiredView(view, R.id.tosLabel, "method 'onClickTos'");
		item.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClickTos();
			}
		});
		item = Utils.findRequiredView(view, R.id.privacyPolicyLabel, "method 'onClickPrivacyPolicy'");
		item.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClickPrivacyPolicy();
			}
		});
	}

	@Override
	public void unbind() { }
}
