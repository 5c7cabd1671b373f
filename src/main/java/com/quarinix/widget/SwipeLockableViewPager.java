/*
 * ViewPager whose swiping can be switched off. When swipeEnabled is false, both touch hooks report
 * the event as unhandled and skip the pager's own drag handling.
 */
package com.quarinix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public final class SwipeLockableViewPager extends ViewPager {
  /**
   * Defaults to false, so swiping stays off until setSwipeEnabled(true) is called.
   */
  public boolean swipeEnabled;

  public SwipeLockableViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public final boolean getSwipeEnabled() {
    return swipeEnabled;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // Returning false means the pager never takes touch streams away from its children while
    // locked.
    return swipeEnabled ? super.onInterceptTouchEvent(event) : false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // While locked, the pager consumes no touches, so no drag or page change can start from user
    // input.
    return swipeEnabled ? super.onTouchEvent(event) : false;
  }

  public final void setSwipeEnabled(boolean swipeEnabled) {
    this.swipeEnabled = swipeEnabled;
  }
}
