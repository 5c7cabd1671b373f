/*
 * ButterKnife binding for MatchesRowView that reads the message-list image dimension, in pixels,
 * into profileImgSize. unbind has nothing to release.
 */
package com.quarinix.messageList.view;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import com.quarinix.R;

public final class MatchesRowView_ViewBinding implements Unbinder {
  @Deprecated
  public MatchesRowView_ViewBinding(MatchesRowView target, View source) {
    Context context = source.getContext();
    target.profileImgSize = context.getResources().getDimensionPixelSize(R.dimen.message_list_img_size);
  }

  @Override
  public void unbind() {
  }
}
