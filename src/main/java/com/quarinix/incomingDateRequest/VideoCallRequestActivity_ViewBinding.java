/*
 * Connects the activity's accept and decline buttons to onClickAcceptCall and onClickDeclineCall.
 * ButterKnife.bind in onCreate creates it with the activity's view hierarchy.
 */
package com.quarinix.incomingDateRequest;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinix.R;

public final class VideoCallRequestActivity_ViewBinding implements Unbinder {
  public VideoCallRequestActivity_ViewBinding(final VideoCallRequestActivity target, View source) {
    View view;
    // findRequiredView throws when the id is absent from the layout; the string names this binding
    // in that error.
    view = Utils.findRequiredView(source, R.id.acceptButton, "method 'onClickAcceptCall'");
    // The debouncing listener ignores further clicks until the current one is handled, so a quick
    // double tap runs accept only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAcceptCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.declineButton, "method 'onClickDeclineCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDeclineCall();
      }
    });
  }

  /**
   * Nothing is stored to release, and the click listeners stay on the views.
   */
  @Override
  public void unbind() {
  }
}
