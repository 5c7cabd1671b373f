/*
 * Error panel: it inflates an error layout whose try-again button is bound by ButterKnife to
 * onClickTryAgain, which runs an optional Kotlin callback. setText fills the message, and
 * setErrorVisible shows or hides message and button together. Child views are fetched through a
 * lazy id cache.
 */
package com.quarinix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.extensions.ViewExtensions;
import app.push.ResourceIds;

import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.quarinix.R;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ErrorView extends FrameLayout {
  public Function0<Unit> tryAgainListener;
  public HashMap viewCache;

  public ErrorView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    inflate(context, R.layout.error_view, this);
    // Binding must follow inflation so the try-again button can be found among the new children.
    ButterKnife.bind(this, this);
  }

  public ErrorView(Context context) {
    this(context, null, 0);
  }

  public ErrorView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The message and button are toggled as a pair, so neither can be visible without the other
   * through this method.
   */
  public final void setErrorVisible(boolean visible) {
    ViewExtensions.setVisible((TextView) findCachedViewById(ResourceIds.errorTv), visible);
    ViewExtensions.setVisible((MaterialButton) findCachedViewById(ResourceIds.tryAgainButton), visible);
  }

  /**
   * No-op when no listener has been set; otherwise it runs the callback on each debounced click.
   */
  public final void onClickTryAgain() {
    Function0<Unit> listener = tryAgainListener;
    if (listener != null) {
      listener.invoke();
    }
  }

  public final void setText(String text) {
    ((TextView) findCachedViewById(ResourceIds.errorTv)).setText(text);
  }

  public final void setTryAgainListener(Function0<Unit> listener) {
    tryAgainListener = listener;
  }

  // Looks a child view up once and caches it by id.
  public View findCachedViewById(int id) {
    // Cache created lazily; ids whose lookup returns null are looked up again on every call.
    if (viewCache == null) {
      viewCache = new HashMap<>();
    }
    View view = (View) viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }
}
