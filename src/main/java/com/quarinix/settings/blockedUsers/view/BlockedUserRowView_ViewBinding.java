/*
 * Generated ButterKnife binding for BlockedUserRowView that sends unblock-icon clicks to
 * onClickUnblockUser and reads the row's image size.
 */
package com.quarinix.settings.blockedUsers.view;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import com.quarinix.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class BlockedUserRowView_ViewBinding implements Unbinder {
  public BlockedUserRowView_ViewBinding(BlockedUserRowView target, View source) {
    View view = Utils.findRequiredView(source, R.id.unblockIcon, "method 'onClickUnblockUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickUnblockUser();
      }
    });
    Context context = source.getContext();
    // getDimensionPixelSize turns the dimension into whole pixels, which setData later uses for
    // Picasso's square resize.
    target.imgSize = context.getResources().getDimensionPixelSize(R.dimen.blocked_user_img_size);
  }

	@Override
	public void unbind() { }
}
