/*
 * Runnable that, when run, asks the held event details activity to show its confetti effect.
 */
package event.details.text;

import com.quarinix.eventDetails.view.EventDetailsActivity;

public final class ActivityUpdater implements Runnable {
	public final EventDetailsActivity activity;

	@Override
	public final void run() {
		this.activity.showConfetti();
	}

	public ActivityUpdater(EventDetailsActivity activity) {
		this.activity = activity;
	}
}
