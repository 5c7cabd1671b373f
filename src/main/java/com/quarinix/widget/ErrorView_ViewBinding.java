/*
 * ButterKnife binding for ErrorView: its constructor hooks a debounced click listener on the
 * try-again button that calls onClickTryAgain.
 */
package com.quarinix.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinix.R;

public final class ErrorView_ViewBinding implements Unbinder {
  public ErrorView_ViewBinding(final ErrorView target, View source) {
    // Throws if the layout lacks tryAgainButton; rapid repeated taps are collapsed by the
    // debouncing listener.
    Utils.findRequiredView(source, R.id.tryAgainButton, "method 'onClickTryAgain'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTryAgain();
      }
    });
  }

  @Override
  public void unbind() {
    // Nothing is released; the click listener stays on the view.
  }
}
