/*
 * Shows one photo option as a full-width row built from row_view_photo_options. setData puts the
 * option's icon and title into cached child views. A tap on the inner container is passed on as a
 * click on the row itself, so the row's owner only needs a listener on the row. setData ignores
 * null, and reset does nothing.
 */
package com.quarinix.loginWithPhone.photos.dialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.push.ResourceIds;
import app.photos.model.PhotoOption;
import app.ui.base.DataView;

import butterknife.ButterKnife;

import com.quarinix.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoOptionRowView extends FrameLayout implements DataView<PhotoOption> {
  /**
   * Maps view ids to child views that findChildView has already found, so each id is searched at
   * most once while the result is non-null.
   */
  public HashMap viewCache;

  // Bit 2 of defaultsMask drops attrs, bit 4 drops defStyleAttr.
  public PhotoOptionRowView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask) {
    // checkContext runs as an argument, before the FrameLayout constructor. For example, a
    // defaultsMask of 6 sets both bits, so the call becomes (context, null, 0).
    super(checkContext(context), (defaultsMask & 2) != 0 ? null : attrs,
        (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    // Passing this as the root attaches the layout's children directly to the row, so the bind on
    // the next line can find them.
    FrameLayout.inflate(context, R.layout.row_view_photo_options, this);
    ButterKnife.bind(this, this);
    setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  public final void onClickContainer() {
    // callOnClick runs whatever click listener the owner set on the row; it does nothing if none
    // is set.
    callOnClick();
  }

  @Override
  public void setData(PhotoOption data) {
    // A null option leaves the icon and title as they were.
    if (data == null) {
      return;
    }
    ((ImageView) findChildView(ResourceIds.optionIcon))
        .setImageResource(data.iconRes);
    ((TextView) findChildView(ResourceIds.optionTitle))
        .setText(data.titleRes);
  }

  @Override
  public void reset() {
  }

  /**
   * A lookup that finds nothing stores null. Because get then returns null, the next call searches
   * the hierarchy again.
   */
  public View findChildView(int id) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View) viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  private static Context checkContext(Context context) {
    if (context == null) {
      // checkNotNullParameter throws on null, so the throw below is never reached.
      Intrinsics.checkNotNullParameter(context, "context");
      throw null;
    }
    return context;
  }
}
