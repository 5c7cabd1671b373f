/*
 * Empty-state panel: it inflates its layout, has ButterKnife wire the action button's clicks to
 * onClickActionButton, then fills image, header, message and button text from XML attributes.
 * Callers can override these later with the chained setters, and set a Kotlin callback that runs
 * when the button is pressed. Child views are found through a lazy per-instance id cache.
 */
package com.quarinix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.extensions.ViewExtensions;
import app.push.ResourceIds;

import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.quarinix.R;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmptyView extends FrameLayout {
  public Function0<Unit> clickListener;
  public HashMap viewCache;

  public EmptyView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // The layout must be inflated before binding, because the binding looks up the action button
    // among the children added here.
    inflate(context, R.layout.view_empty, this);
    ButterKnife.bind(this, this);
    // Runs last, so the inflated children already exist when the attribute values are pushed into
    // them.
    setupView(attrs);
  }

  public EmptyView(Context context) {
    this(context, null, 0);
  }

  public EmptyView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  private final void setupView(AttributeSet attrs) {
    TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.EmptyView);

    // The numeric arguments are positions in the R.styleable.EmptyView array, not attribute ids; a
    // missing attribute yields null and leaves the layout's own value in place.
    Drawable image = ta.getDrawable(3);
    if (image != null) {
      ((ImageView) findCachedViewById(ResourceIds.emptyImg)).setImageDrawable(image);
    }
    String header = ta.getString(2);
    if (header != null) {
      ((TextView) findCachedViewById(ResourceIds.emptyHeaderText)).setText(header);
    }
    String message = ta.getString(0);
    if (message != null) {
      ((TextView) findCachedViewById(ResourceIds.emptyMessageText)).setText(message);
    }
    String actionButtonText = ta.getString(1);
    if (actionButtonText != null) {
      ((MaterialButton) findCachedViewById(ResourceIds.actionButton)).setText(actionButtonText);
    }
    // The button is shown only for non-empty text. For example, an absent attribute (null) or ""
    // hides it, and "Retry" shows it.
    ViewExtensions.setVisible((MaterialButton) findCachedViewById(ResourceIds.actionButton),
        !(actionButtonText == null || actionButtonText.length() == 0));

    // TypedArray is a pooled resource and must be returned; ta must not be read after this.
    ta.recycle();
  }

  public final EmptyView setMessageRes(int msgRes) {
    ((TextView) findCachedViewById(ResourceIds.emptyMessageText)).setText(msgRes);
    return this;
  }

  public final void showCupidImage() {
    setEmptyImage(R.drawable.ic_cupid);
  }

  public final EmptyView setHeaderRes(int msgRes) {
    ((TextView) findCachedViewById(ResourceIds.emptyHeaderText)).setText(msgRes);
    return this;
  }

  /**
   * Shows the button as well, so this undoes the hiding that setupView applies when no action text
   * was given in XML.
   */
  public final EmptyView setActionText(int text) {
    ((MaterialButton) findCachedViewById(ResourceIds.actionButton)).setText(text);
    ViewExtensions.show((MaterialButton) findCachedViewById(ResourceIds.actionButton));
    return this;
  }

  public final void setClickListener(Function0<Unit> listener) {
    clickListener = listener;
  }

  public final void setEmptyImage(int imgRes) {
    ((ImageView) findCachedViewById(ResourceIds.emptyImg)).setImageResource(imgRes);
  }

  /**
   * Called by the debounced click listener from the binding; does nothing while no listener has
   * been set.
   */
  public final void onClickActionButton() {
    Function0<Unit> listener = clickListener;
    if (listener != null) {
      listener.invoke();
    }
  }

  // Looks a child view up once and caches it by id.
  public View findCachedViewById(int id) {
    // The map is created on first lookup, not in the constructor.
    if (viewCache == null) {
      viewCache = new HashMap<>();
    }
    View view = (View) viewCache.get(id);
    // A missing id stores null, so the next call finds null again and repeats findViewById.
    if (view == null) {
      view = findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }
}
