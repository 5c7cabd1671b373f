/*
 * Applies one fixed typeface to spanned text in both measuring and drawing, so layout widths match
 * what is painted. When the paint's previous typeface had bold or italic that the new one lacks,
 * applyTypeface simulates them with fake bold and a skew.
 */
package app.ui.font;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import kotlin.jvm.internal.Intrinsics;

public final class TypefaceSpan extends MetricAffectingSpan {

    public final Typeface typeface;

    public TypefaceSpan(Typeface typeface) {
        if (typeface == null) {
            Intrinsics.checkNotNullParameter(typeface, "typeface");
            throw null;
        }
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint drawState) {
        if (drawState == null) {
            Intrinsics.checkNotNullParameter(drawState, "drawState");
            throw null;
        }
        applyTypeface(drawState);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        if (paint == null) {
            Intrinsics.checkNotNullParameter(paint, "paint");
            throw null;
        }
        applyTypeface(paint);
    }

    public final void applyTypeface(Paint paint) {
        int oldStyle;
        Typeface old = paint.getTypeface();
        // A null previous typeface counts as style 0, so nothing is faked.
        oldStyle = old != null ? old.getStyle() : 0;

        // styles the old typeface had but the new one lacks are faked
        int fake = oldStyle &~ typeface.getStyle();
        if ((fake & 1) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & 2) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
    }
}
