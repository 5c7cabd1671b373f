/*
 * Clickable text span that acts on the held event details activity when the given view is
 * non-null.
 */
package event.details.text;

import android.text.style.ClickableSpan;
import android.view.View;

import com.quarinix.eventDetails.view.EventDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ExpandSpan extends ClickableSpan {
	public final EventDetailsActivity activity;
	
	@Override
	public void onClick(View widget) {
		if (widget == null) {
			Intrinsics.checkNotNullParameter(widget, "widget");
			throw null;
		} else {
			// Passes false, so this click collapses the description rather than expanding it.
			activity.setDescriptionExpanded(false);
		}
	}
	
	public ExpandSpan(EventDetailsActivity activity) {
		this.activity = activity;
	}
}
