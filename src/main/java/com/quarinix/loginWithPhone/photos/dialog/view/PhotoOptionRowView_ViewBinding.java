/*
 * Binds PhotoOptionRowView: a debounced tap on the container view calls onClickContainer, which
 * passes it on as the row's own click. unbind does nothing, so the listener stays attached.
 */
package com.quarinix.loginWithPhone.photos.dialog.view;

import android.view.View;

import butterknife.Unbinder;

import com.quarinix.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class PhotoOptionRowView_ViewBinding implements Unbinder {
  public PhotoOptionRowView_ViewBinding(final PhotoOptionRowView target, View source) {
    View view;
    // Throws if the inflated row has no view with the container id.
    view = Utils.findRequiredView(source, R.id.container, "method 'onClickContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickContainer();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
