/*
 * Builds the PurchasedFreeEvent analytics event, carrying category Event and the same six fields
 * as the other event-detail events, with missing values replaced before storage.
 */
package app.analytics.events;

import androidx.annotation.NonNull;

import app.analytics.AnalyticsEvent;

import app.extensions.ViewExtensions;

import kotlin.Pair;

import java.util.Map;

public final class PurchasedFreeEvent implements AnalyticsEvent {
	@NonNull
	public final String name;
	@NonNull
	public final Map<String, Object> params;

	public PurchasedFreeEvent(String eventId, String eventName, Double priceDollars, Integer attendanceCount,
														Long secondsPerSession, String state) {
		this.name = "PurchasedFreeEvent";
		// Raw Pair array of exactly seven entries, handed to ViewExtensions.mapOf once all slots
		// are set.
		Pair[] pairs = new Pair[7];
		pairs[0] = new Pair<>("category", "Event");
		if (eventId == null) eventId = "";
		pairs[1] = new Pair<>("eventId", eventId);
		if (eventName == null) eventName = "";
		pairs[2] = new Pair<>("eventName", eventName);
		// A null price maps to the Integer -1; a passed price such as 0.0 is kept as a Double.
		Number priceDollarsValue = priceDollars == null ? (Number) Integer.valueOf(-1) : priceDollars;

		pairs[3] = new Pair<>("priceDollars", priceDollarsValue);
		pairs[4] = new Pair<>("attendanceCount", ViewExtensions.orZero(attendanceCount));
		pairs[5] = new Pair<>("secondsPerSession", ViewExtensions.orZero(secondsPerSession));
		if (state == null) state = "";

		pairs[6] = new Pair<>("state", state);
		this.params = ViewExtensions.mapOf(pairs);
	}

	@NonNull
	public Map<String, Object> getParams() {
		return this.params;
	}

	@NonNull
	public String getName() {
		return this.name;
	}
}
