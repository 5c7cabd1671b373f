package event.details.text;

import android.text.style.ClickableSpan;
import android.view.View;

import com.quarinix.eventDetails.view.EventDetailsActivity;

import u.r.c.j;

/**
 * Click target that collapses the description again. A null widget throws instead of collapsing.
 */
public final class ExpandSpan extends ClickableSpan {
	public final EventDetailsActivity activity;
	
	@Override
	public void onClick(View widget) {
		if (widget == null) {
			j.a("widget");
			throw null;
		} else {
			EventDetailsActivity.setDescriptionExpanded(activity, false);
		}
	}
	
	public ExpandSpan(EventDetailsActivity activity) {
		this.activity = activity;
	}
}
