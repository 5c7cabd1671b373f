package com.quarinix.waitlist.view;

import android.view.View;

import com.quarinix.R;
import com.quarinix.base.BaseActivity_ViewBinding;

import p.b.b_2;
import p.b.d;

/**
 * Wires the refer and sign-out buttons to the activity passed in. Both ids must exist in its
 * layout.
 */
public final class WaitListActivity_ViewBinding
  extends BaseActivity_ViewBinding
{
  public WaitListActivity_ViewBinding(WaitListActivity paramWaitListActivity, View paramView)
  {
    super(paramWaitListActivity, paramView.getContext());
    d.a(paramView, R.id.referButton, "method 'onClickRefer'").setOnClickListener(new b_2()
    {
      @Override
      public void a(View paramAnonymousView)
      {
        paramWaitListActivity.onClickRefer();
      }
    });
    // Each tap starts the full sign-out sequence. No confirmation step is run here.
    d.a(paramView, R.id.signOutButton, "method 'onClickSignOut'").setOnClickListener(new b_2()
    {
      @Override
      public void a(View paramAnonymousView)
      {
        paramWaitListActivity.onClickSignOut();
      }
    });
  }
}
