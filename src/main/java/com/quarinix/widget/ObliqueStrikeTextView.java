/*
 * TextView that draws a single slanted line across its whole width after normal text drawing, so
 * the line sits over the text. Line colour and width come from resources once, in the constructor.
 */
package com.quarinix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quarinix.R;

public final class ObliqueStrikeTextView extends TextView {
  public int strikeColor;
  public Paint strikePaint;

  public ObliqueStrikeTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    strikeColor = ContextCompat.getColor(context, R.color.red_violet);
    Paint paint = new Paint();
    paint.setColor(strikeColor);
    paint.setStrokeWidth(getResources().getDimension(R.dimen.strikethrough_line_width));
    strikePaint = paint;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The line rises from 80% of the height at the left edge to 20% at the right. For example, at
    // height 50, startY is 40 and stopY is 50 - 40 = 10.
    float startY = getHeight() * 0.8f;
    float stopY = getHeight() - startY;
    // Drawn after super.onDraw so the line paints on top of the text instead of under it.
    canvas.drawLine(0f, startY, getWidth(), stopY, strikePaint);
  }

  public ObliqueStrikeTextView(Context context) {
    this(context, null, 0);
  }

  public ObliqueStrikeTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }
}
