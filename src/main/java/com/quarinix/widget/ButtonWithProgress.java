/*
 * Combines a MaterialButton and a ProgressBar inside a FrameLayout as one compound view. The
 * constructor chooses the filled or outlined layout from a styleable boolean and binds it. It then
 * applies optional text, a text and spinner colour, a background and a stroke colour from the same
 * attributes. setLoading swaps the button text for an empty string while the progress bar shows
 * and restores the saved text afterwards. Clicks are forwarded to a Kotlin function set by
 * setClickListener, and child views are found through a lazily built id cache.
 */
package com.quarinix.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.extensions.ViewExtensions;
import app.push.ResourceIds;

import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.quarinix.R;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ButtonWithProgress
  extends FrameLayout
{
  /**
   * Null until setClickListener is called, so taps before that do nothing.
   */
  public Function0<Unit> clickListener;
  /**
   * Set by the ButterKnife binding to the resolved textSecondary colour.
   */
  public int colorSecondary;
  public HashMap viewCache;
  /**
   * Holds the button text saved on entering loading; it starts empty.
   */
  public CharSequence originalText = "";
  
  public ButtonWithProgress(Context paramContext)
  {
    // Mask 6 sets both bits 2 and 4, so the defaults constructor passes null attributes and a
    // style of 0.
    this(paramContext, null, 0, 6, null);
  }
  
  public ButtonWithProgress(Context paramContext, AttributeSet paramAttributeSet)
  {
    // Mask 4 defaults only the style attribute to 0 and keeps the given attributes.
    this(paramContext, paramAttributeSet, 0, 4, null);
  }
  
  // Default-arguments constructor: bit 2 drops the attribute set, bit 4 the style attribute
  public ButtonWithProgress(Context paramContext, AttributeSet paramAttributeSet, int paramInt1, int paramInt2, DefaultConstructorMarker paramConstructorMarker)
  {
    this(paramContext, (paramInt2 & 2) != 0 ? null : paramAttributeSet, (paramInt2 & 4) != 0 ? 0 : paramInt1);
  }
  
  public ButtonWithProgress(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    if (paramContext != null)
    {
      // The attributes are read twice. The first read picks the layout, where index 1 chooses
      // outlined, and is recycled. They are read again after inflation to style the children,
      // which only exist once the layout is inflated.
      TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.ButtonWithProgress);
      if (localTypedArray != null)
      {
        if (localTypedArray.getBoolean(1, false)) {
          FrameLayout.inflate(paramContext, R.layout.view_button_with_progress_outlined, this);
        } else {
          FrameLayout.inflate(paramContext, R.layout.view_button_with_progress, this);
        }
      }
      if (localTypedArray != null) {
        localTypedArray.recycle();
      }
      ButterKnife.bind(this, this);
      // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height.
      setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
      localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.ButtonWithProgress);
      if (localTypedArray != null)
      {
        String str = localTypedArray.getString(3);
        if (str != null)
        {
          MaterialButton localMaterialButton = (MaterialButton)_$_findCachedViewById(ResourceIds.button);
          Intrinsics.checkNotNullExpressionValue(localMaterialButton, "button");
          localMaterialButton.setText(str);
        }
        // One colour list tints both the button text and the indeterminate spinner, so the two
        // match. SRC_IN replaces the spinner drawable's own colour with the tint.
        ColorStateList localColorStateList = localTypedArray.getColorStateList(4);
        if (localColorStateList != null)
        {
          ((MaterialButton)_$_findCachedViewById(ResourceIds.button)).setTextColor(localColorStateList);
          int i = Build.VERSION.SDK_INT;
          ProgressBar localProgressBar = (ProgressBar)_$_findCachedViewById(ResourceIds.progressbar);
          Intrinsics.checkNotNullExpressionValue(localProgressBar, "progressbar");
          localProgressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_IN);
          localProgressBar = (ProgressBar)_$_findCachedViewById(ResourceIds.progressbar);
          Intrinsics.checkNotNullExpressionValue(localProgressBar, "progressbar");
          localProgressBar.setIndeterminateTintList(localColorStateList);
        }
        Drawable localDrawable = localTypedArray.getDrawable(0);
        if (localDrawable != null)
        {
          MaterialButton localMaterialButton = (MaterialButton)_$_findCachedViewById(ResourceIds.button);
          Intrinsics.checkNotNullExpressionValue(localMaterialButton, "button");
          localMaterialButton.setBackground(localDrawable);
        }
        localColorStateList = localTypedArray.getColorStateList(2);
        if (localColorStateList != null)
        {
          MaterialButton localMaterialButton = (MaterialButton)_$_findCachedViewById(ResourceIds.button);
          Intrinsics.checkNotNullExpressionValue(localMaterialButton, "button");
          localMaterialButton.setStrokeColor(localColorStateList);
        }
      }
      if (localTypedArray != null) {
        localTypedArray.recycle();
      }
      return;
    }
    Intrinsics.checkNotNullParameter(paramContext, "context");
    throw null;
  }
  
  /**
   * Caches views by id over this view's findViewById, which searches the inflated children. A null
   * result counts as a miss.
   */
  public View _$_findCachedViewById(int paramInt)
  {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View localView2 = (View)viewCache.get(Integer.valueOf(paramInt));
    View localView1 = localView2;
    if (localView2 == null)
    {
      localView1 = findViewById(paramInt);
      viewCache.put(Integer.valueOf(paramInt), localView1);
    }
    return localView1;
  }
  
  public final String getText()
  {
    MaterialButton localMaterialButton = (MaterialButton)_$_findCachedViewById(ResourceIds.button);
    Intrinsics.checkNotNullExpressionValue(localMaterialButton, "button");
    return localMaterialButton.getText().toString();
  }
  
  public final boolean isLoading()
  {
    ProgressBar localProgressBar = (ProgressBar)_$_findCachedViewById(ResourceIds.progressbar);
    Intrinsics.checkNotNullExpressionValue(localProgressBar, "progressbar");
    // The loading state is read from the progress bar's visibility, not from a separate flag.
    return ViewExtensions.isVisible(localProgressBar);
  }
  
  public final void onClickButton()
  {
    Function0<Unit> localListener = clickListener;
    if (localListener != null) {
      localListener.invoke();
    }
  }
  
  public final void setButtonEnabled(boolean paramBoolean)
  {
    // A disabled button is drawn at 0.8 alpha and an enabled one at full opacity. The layout is
    // requested again after the change.
    float f;
    if (paramBoolean) {
      f = 1.0F;
    } else {
      f = 0.8F;
    }
    MaterialButton localMaterialButton = (MaterialButton)_$_findCachedViewById(ResourceIds.button);
    Intrinsics.checkNotNullExpressionValue(localMaterialButton, "button");
    localMaterialButton.setEnabled(paramBoolean);
    localMaterialButton = (MaterialButton)_$_findCachedViewById(ResourceIds.button);
    Intrinsics.checkNotNullExpressionValue(localMaterialButton, "button");
    localMaterialButton.setAlpha(f);
    ((MaterialButton)_$_findCachedViewById(ResourceIds.button)).requestLayout();
  }
  
  public final boolean getButtonEnabled()
  {
    return ((MaterialButton)_$_findCachedViewById(ResourceIds.button)).isEnabled();
  }
  
  public final void setClickListener(Function0<Unit> paramListener)
  {
    if (paramListener != null)
    {
      clickListener = paramListener;
      return;
    }
    Intrinsics.checkNotNullParameter(paramListener, "clickListener");
    throw null;
  }
  
  public final void setLoading(boolean paramBoolean)
  {
    ProgressBar localProgressBar = (ProgressBar)_$_findCachedViewById(ResourceIds.progressbar);
    Intrinsics.checkNotNullExpressionValue(localProgressBar, "progressbar");
    // Returns early when the requested state is already shown. Without this, a second
    // setLoading(true) would save the empty text over originalText and lose the label.
    if (ViewExtensions.isVisible(localProgressBar))
    {
      if (paramBoolean) {
        return;
      }
    }
    else if (!paramBoolean) {
      return;
    }
    MaterialButton localMaterialButton;
    if (paramBoolean)
    {
      localMaterialButton = (MaterialButton)_$_findCachedViewById(ResourceIds.button);
      Intrinsics.checkNotNullExpressionValue(localMaterialButton, "button");
      CharSequence localCharSequence = localMaterialButton.getText();
      Intrinsics.checkNotNullExpressionValue(localCharSequence, "button.text");
      // For example, "Save" is stored here and the button shows "" while the spinner is visible,
      // then setLoading(false) puts "Save" back. Text set during loading is replaced by this saved
      // value when loading ends.
      originalText = localCharSequence;
      localMaterialButton = (MaterialButton)_$_findCachedViewById(ResourceIds.button);
      Intrinsics.checkNotNullExpressionValue(localMaterialButton, "button");
      localMaterialButton.setText("");
    }
    else
    {
      localMaterialButton = (MaterialButton)_$_findCachedViewById(ResourceIds.button);
      Intrinsics.checkNotNullExpressionValue(localMaterialButton, "button");
      localMaterialButton.setText(originalText);
    }
    localProgressBar = (ProgressBar)_$_findCachedViewById(ResourceIds.progressbar);
    Intrinsics.checkNotNullExpressionValue(localProgressBar, "progressbar");
    ViewExtensions.setVisible(localProgressBar, paramBoolean);
  }
  
  /**
   * Takes a string resource id. If called while loading, the text shows over the spinner until
   * setLoading(false) puts originalText back.
   */
  public final void setText(int paramInt)
  {
    ((MaterialButton)_$_findCachedViewById(ResourceIds.button)).setText(paramInt);
  }
}
