package com.quarinix.settings.account;

import android.view.View;

import butterknife.Unbinder;

import com.quarinix.R;

import p.b.b_2;
import p.b.d;

/**
 * Created when ButterKnife.bind runs. It routes each view's click to the matching handler on the
 * target. Every id used here must exist in the layout inflated before binding.
 */
public final class AccountActivity_ViewBinding implements Unbinder {
  public AccountActivity_ViewBinding(AccountActivity target, View source) {
    View view = d.a(source, R.id.blockedLabel, "method 'onClickBlockedUsers'");
    view.setOnClickListener((b_2)new b_2() {
      @Override
      public void a(View clicked) {
        target.onClickBlockedUsers();
      }
    });
    view = d.a(source, R.id.emailLabel, "method 'onClickEmail'");
    view.setOnClickListener((b_2)new b_2() {
      @Override
      public void a(View clicked) {
        target.onClickEmail();
      }
    });
    view = d.a(source, R.id.passwordLabel, "method 'onClickPassword'");
    view.setOnClickListener((b_2)new b_2() {
      @Override
      public void a(View clicked) {
        target.onClickPassword();
      }
    });
    view = d.a(source, R.id.logoutLabel, "method 'onClickLogout'");
    view.setOnClickListener((b_2)new b_2() {
      @Override
      public void a(View clicked) {
        target.onClickLogout();
      }
    });
    // Delete is wired on the whole container, so a tap anywhere inside it triggers the handler.
    view = d.a(source, R.id.deleteAccountContainer, "method 'onClickDeleteAccount'");
    view.setOnClickListener((b_2)new b_2() {
      @Override
      public void a(View clicked) { target.onClickDeleteAccount();
      }
    });
  }
}
