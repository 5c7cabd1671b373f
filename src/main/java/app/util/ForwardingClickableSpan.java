/*
 * ClickableSpan that forwards clicks to a wrapped span. Only onClick is delegated, so drawing
 * keeps ClickableSpan's default link styling.
 */
package app.util;

import android.text.style.ClickableSpan;
import android.view.View;

public final class ForwardingClickableSpan extends ClickableSpan {
    public final ClickableSpan span;

    public ForwardingClickableSpan(ClickableSpan span) {
        this.span = span;
    }

    @Override
    public void onClick(View widget) {
        this.span.onClick(widget);
    }
}
