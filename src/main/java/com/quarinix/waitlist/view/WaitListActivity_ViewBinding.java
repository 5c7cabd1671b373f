/*
 * Connects referButton to onClickRefer and signOutButton to onClickSignOut on WaitListActivity,
 * each through a debouncing listener, after the base binding is set up with the activity and the
 * view's context. Both buttons must exist in the layout, because findRequiredView throws
 * otherwise.
 */
package com.quarinix.waitlist.view;

import android.view.View;

import com.quarinix.R;
import com.quarinix.base.BaseActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class WaitListActivity_ViewBinding
  extends BaseActivity_ViewBinding
{
  public WaitListActivity_ViewBinding(WaitListActivity paramWaitListActivity, View paramView)
  {
    super(paramWaitListActivity, paramView.getContext());
    Utils.findRequiredView(paramView, R.id.referButton, "method 'onClickRefer'").setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        paramWaitListActivity.onClickRefer();
      }
    });
    // Debouncing ignores a repeated tap until the main thread has handled the first one, so a
    // quick double tap runs the sign-out sequence only once.
    Utils.findRequiredView(paramView, R.id.signOutButton, "method 'onClickSignOut'").setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        paramWaitListActivity.onClickSignOut();
      }
    });
  }
}
