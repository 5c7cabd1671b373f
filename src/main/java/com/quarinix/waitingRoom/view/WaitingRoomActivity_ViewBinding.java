/*
 * Connects two buttons of the waiting-room layout to WaitingRoomActivity. The back button calls
 * onClickBackButton and the next button calls onClickNext. Both go through
 * DebouncingOnClickListener, which ignores further taps until the main thread has handled the
 * previous one. The base binding receives the activity and the view's context.
 */
package com.quarinix.waitingRoom.view;

import android.view.View;

import com.quarinix.R;
import com.quarinix.base.BaseActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class WaitingRoomActivity_ViewBinding
  extends BaseActivity_ViewBinding
{
  public WaitingRoomActivity_ViewBinding(WaitingRoomActivity paramWaitingRoomActivity, View paramView)
  {
    super(paramWaitingRoomActivity, paramView.getContext());
    // findRequiredView throws if the id is absent from the view. The description string is used
    // only in that exception's message.
    Utils.findRequiredView(paramView, R.id.backButton, "method 'onClickBackButton'").setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        paramWaitingRoomActivity.onClickBackButton();
      }
    });
    Utils.findRequiredView(paramView, R.id.nextButton, "method 'onClickNext'").setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        paramWaitingRoomActivity.onClickNext();
      }
    });
  }
}
