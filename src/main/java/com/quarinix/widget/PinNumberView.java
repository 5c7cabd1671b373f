/*
 * Row of PIN digit cells: ButterKnife fills parallel lists of digit TextViews and underline views,
 * plus two colours. Positions index both lists. setDigit and setBorderHighlight ignore
 * out-of-range positions, and resetDigits restores every cell.
 */
package com.quarinix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarinix.R;

import java.util.List;

public final class PinNumberView extends FrameLayout {

  /**
   * Populated by the binding during the constructor; position i here pairs with numbers at
   * position i.
   */
  public List<View> borders;
  /**
   * Both colours are assigned by the binding, not read from XML attributes.
   */
  public int colorDefault;
  public int colorHighlighted;
  public List<TextView> numbers;

  public PinNumberView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    inflate(context, R.layout.view_pin_number, this);
    ButterKnife.bind(this, this);
  }

  public PinNumberView(Context context) {
    this(context, null, 0);
  }

  public PinNumberView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public final List<View> getBorders() {
    return borders;
  }

  public final List<TextView> getNumbers() {
    return numbers;
  }

  public final void setBorders(List<View> borders) {
    this.borders = borders;
  }

  public final void setNumbers(List<TextView> numbers) {
    this.numbers = numbers;
  }

  public final void setDigit(char digit, int position) {
    // Out-of-range positions are silently ignored rather than throwing.
    if (position < 0 || position >= numbers.size()) {
      return;
    }
    numbers.get(position).setText(String.valueOf(digit));
  }

  public final void setBorderHighlight(boolean isHighlighted, int position) {
    // A bad position is ignored, so a list shorter than numbers cannot make resetDigits fail.
    if (position < 0 || position >= borders.size()) {
      return;
    }
    borders.get(position).setBackgroundColor(isHighlighted ? colorHighlighted : colorDefault);
  }

  /**
   * Resets to the character '0', not to an empty cell, and clears every underline highlight up to
   * the size of numbers.
   */
  public final void resetDigits() {
    int listSize = numbers.size();
    for (int i = 0; i < listSize; i++) {
      setDigit('0', i);
      setBorderHighlight(false, i);
    }
  }
}
