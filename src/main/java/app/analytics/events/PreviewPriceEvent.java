package app.analytics.events;

import androidx.annotation.NonNull;

import app.analytics.AnalyticsEvent;

import b.h.d.q.m.a.t1;

import java.util.Map;

public final class PreviewPriceEvent implements AnalyticsEvent {
	@NonNull
	public final String name;
	@NonNull
	public final Map<String, Object> params;

	/**
	 * Null strings become "" and a missing price becomes Integer -1, so the sent type then differs
	 * from a real Double price.
	 */
	public PreviewPriceEvent(String eventId, String eventName, Double priceDollars, Integer attendanceCount,
													 Long secondsPerSession, String state) {
		this.name = "PreviewPrice";
		// There are seven pairs in a fixed order, so adding a field means growing this array.
		u.h[] pairs = new u.h[7];
		pairs[0] = new u.h<>("category", "Event");
		if (eventId == null) eventId = "";
		pairs[1] = new u.h<>("eventId", eventId);
		if (eventName == null) eventName = "";
		pairs[2] = new u.h<>("eventName", eventName);
		Number priceDollarsValue = priceDollars == null ? (Number) Integer.valueOf(-1) : priceDollars;
		pairs[3] = new u.h<>("priceDollars", priceDollarsValue);
		pairs[4] = new u.h<>("attendanceCount", t1.a(attendanceCount));
		pairs[5] = new u.h<>("secondsPerSession", t1.a(secondsPerSession));
		if (state == null) state = "";
		pairs[6] = new u.h<>("state", state);

		this.params = t1.b(pairs);
	}

	@NonNull
	public Map<String, Object> getParams() {
		return this.params;
	}

	@Override
	@NonNull
	public String getName() {
		return this.name;
	}
}
