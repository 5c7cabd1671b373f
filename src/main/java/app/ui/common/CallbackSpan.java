package app.ui.common;

import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Clickable text span that runs the given action when tapped.
 */
public final class CallbackSpan extends ClickableSpan {
    public final Function0<?> action;

    public CallbackSpan(Function0<?> action) {
        this.action = action;
    }

    @Override
    public void onClick(View widget) {
        action.invoke();
    }
}
