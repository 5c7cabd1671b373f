/*
 * Sends each event to every dispatcher given at construction, in array order; with no dispatchers,
 * dispatch does nothing.
 */
package app.analytics;

import androidx.annotation.NonNull;

public final class AnalyticsHub {

	public final AnalyticsDispatcher[] dispatchers;

	public AnalyticsHub(AnalyticsDispatcher... dispatchers) {
		this.dispatchers = dispatchers;
	}

	public final void dispatch(@NonNull AnalyticsEvent event) {
		// Every dispatcher is expected to be a FirebaseDispatcher.
		for (AnalyticsDispatcher dispatcher : dispatchers) {
			((FirebaseDispatcher) dispatcher).dispatch(event);
		}
	}

}
