/*
 * Generated ButterKnife binding that ButterKnife.bind builds for AccountActivity. It attaches a
 * click listener to each of five rows, and each listener forwards to the matching public method on
 * the activity. Utils.findRequiredView throws if an id is absent from the layout and names the
 * method in its message. DebouncingOnClickListener drops repeat clicks across all bound views
 * until the main thread runs again, so a double tap cannot fire an action twice.
 */
package com.quarinix.settings.account;

import android.view.View;

import butterknife.Unbinder;

import com.quarinix.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class AccountActivity_ViewBinding implements Unbinder {
  public AccountActivity_ViewBinding(AccountActivity target, View source) {
    View view = Utils.findRequiredView(source, R.id.blockedLabel, "method 'onClickBlockedUsers'");
    view.setOnClickListener((DebouncingOnClickListener)new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBlockedUsers();
      }
    });
    view = Utils.findRequiredView(source, R.id.emailLabel, "method 'onClickEmail'");
    view.setOnClickListener((DebouncingOnClickListener)new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.passwordLabel, "method 'onClickPassword'");
    view.setOnClickListener((DebouncingOnClickListener)new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.logoutLabel, "method 'onClickLogout'");
    view.setOnClickListener((DebouncingOnClickListener)new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteAccountContainer, "method 'onClickDeleteAccount'");
    view.setOnClickListener((DebouncingOnClickListener)new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) { target.onClickDeleteAccount();
      }
    });
  }

	/**
	 * unbind does nothing, so the listeners stay attached after it is called.
	 */
	@Override
	public void unbind() { }
}
