/*
 * ButterKnife binding for EmptyView: its constructor attaches a debounced click listener to the
 * action button that forwards to onClickActionButton.
 */
package com.quarinix.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinix.R;

public final class EmptyView_ViewBinding implements Unbinder {
  public EmptyView_ViewBinding(final EmptyView target, View source) {
    // findRequiredView throws if the layout has no actionButton; the debouncing listener ignores
    // clicks that follow too closely after an accepted one.
    Utils.findRequiredView(source, R.id.actionButton, "method 'onClickActionButton'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickActionButton();
      }
    });
  }

  @Override
  public void unbind() {
    // Nothing is released; the click listener stays on the view.
  }
}
