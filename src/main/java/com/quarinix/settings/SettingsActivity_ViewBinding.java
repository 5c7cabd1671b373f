package com.quarinix.settings;

import android.view.View;

import butterknife.Unbinder;

import com.quarinix.R;

import p.b.b_2;
import p.b.d;

public final class SettingsActivity_ViewBinding implements Unbinder
{
	public SettingsActivity_ViewBinding(final SettingsActivity target, View view)
	{
		// Each settings row is wired to its own handler. The clicked view passed in is not used.
		View item = d.a(view, R.id.accountLabel, "method 'onClickAccount'");
		item.setOnClickListener(new b_2() {
			@Override
			public void a(View view) {
				target.onClickAccount();
			}
		});
		item = d.a(view, R.id.notificationsLabel, "method 'onClickNotificationSettings'");
		item.setOnClickListener(new b_2() {
			@Override
			public void a(View view) {
				target.onClickNotificationSettings();
			}
		});
		item = d.a(view, R.id.inviteFriendsLabel, "method 'onClickInviteFriends'");
		item.setOnClickListener(new b_2() {
			@Override
			public void a(View view) {
				target.onClickInviteFriends();
			}
		});
		item = d.a(view, R.id.rateAppLabel, "method 'onClickRateApp'");
		item.setOnClickListener(new b_2() {
			@Override
			public void a(View view) {
				target.onClickRateApp();
			}
		});
		item = d.a(view, R.id.contactFaqLabel, "method 'onClickContactFaq'");
		item.setOnClickListener(new b_2() {
			@Override
			public void a(View view) {
				target.onClickContactFaq();
			}
		});
		item = d.a(view, R.id.testVideoLabel, "method 'onClickTestVideo'");
		item.setOnClickListener(new b_2() {
			@Override
			public void a(View view) {
				target.onClickTestVideo();
			}
		});
		// Long-pressing the logo rotates it.
		item = d.a(view, R.id.logo, "method 'onLongClickLogo'");
		item.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				return target.onLongClickLogo();
			}
		});
		// Long-pressing the version label calls the same handler, so it also rotates the logo.
		item = d.a(view, R.id.version, "method 'onLongClickLogo'");
		item.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				return target.onLongClickLogo();
			}
		});
	}
}
