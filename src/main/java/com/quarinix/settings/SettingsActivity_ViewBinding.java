/*
 * Attaches the settings screen's handlers: six labels get debounced click listeners calling the
 * matching onClick method, and the logo and the version label both get long-press listeners
 * calling onLongClickLogo, whose return value reports whether the press was consumed.
 * findRequiredView throws when any listed id is missing from the bound layout, so every id here
 * must exist there.
 */
package com.quarinix.settings;

import android.view.View;

import butterknife.Unbinder;

import com.quarinix.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class SettingsActivity_ViewBinding implements Unbinder
{
	public SettingsActivity_ViewBinding(final SettingsActivity target, View view)
	{
		View item = Utils.findRequiredView(view, R.id.accountLabel, "method 'onClickAccount'");
		item.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClickAccount();
			}
		});
		item = Utils.findRequiredView(view, R.id.notificationsLabel, "method 'onClickNotificationSettings'");
		item.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClickNotificationSettings();
			}
		});
		item = Utils.findRequiredView(view, R.id.inviteFriendsLabel, "method 'onClickInviteFriends'");
		item.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClickInviteFriends();
			}
		});
		item = Utils.findRequiredView(view, R.id.rateAppLabel, "method 'onClickRateApp'");
		item.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClickRateApp();
			}
		});
		item = Utils.findRequiredView(view, R.id.contactFaqLabel, "method 'onClickContactFaq'");
		item.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClickContactFaq();
			}
		});
		item = Utils.findRequiredView(view, R.id.testVideoLabel, "method 'onClickTestVideo'");
		item.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClickTestVideo();
			}
		});
		// Long presses are not debounced, so each one toggles the rotation again, even
		// mid-animation.
		item = Utils.findRequiredView(view, R.id.logo, "method 'onLongClickLogo'");
		item.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				return target.onLongClickLogo();
			}
		});
		// The version label shares the logo handler, so long-pressing it spins the logo, not the
		// label.
		item = Utils.findRequiredView(view, R.id.version, "method 'onLongClickLogo'");
		item.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				return target.onLongClickLogo();
			}
		});
	}

	/**
	 * Nothing to release, because no view references are stored in fields.
	 */
	@Override
	public void unbind() { }
}
