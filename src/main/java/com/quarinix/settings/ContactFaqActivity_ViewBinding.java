package com.quarinix.settings;

import android.view.View;

import butterknife.Unbinder;

import com.quarinix.R;

import p.b.b_2;
import p.b.d;

public final class ContactFaqActivity_ViewBinding implements Unbinder
{
	public ContactFaqActivity_ViewBinding(final ContactFaqActivity target, View view)
	{
		View item = d.a(view, R.id.feedbackLabel, "method 'onClickFeedback'");
		// Each label calls its handler. The clicked view passed in is not used.
		item.setOnClickListener(new b_2() {
			@Override
			public void a(View view) {
				target.onClickFeedback();
			}
		});
		item = d.a(view, R.id.faqLabel, "method 'onClickFaq'");
		item.setOnClickListener(new b_2() {
			@Override
			public void a(View view) {
				target.onClickFaq();
			}
		});
		// Terms and privacy open as separate pages, each with its own handler.
		item = d.a(view, R.id.tosLabel, "method 'onClickTos'");
		item.setOnClickListener(new b_2() {
			@Override
			public void a(View view) {
				target.onClickTos();
			}
		});
		item = d.a(view, R.id.privacyPolicyLabel, "method 'onClickPrivacyPolicy'");
		item.setOnClickListener(new b_2() {
			@Override
			public void a(View view) {
				target.onClickPrivacyPolicy();
			}
		});
	}
}
