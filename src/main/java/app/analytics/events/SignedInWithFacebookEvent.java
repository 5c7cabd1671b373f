package app.analytics.events;

import androidx.annotation.NonNull;

import app.analytics.AnalyticsEvent;

import java.util.Collections;
import java.util.Map;

public final class SignedInWithFacebookEvent implements AnalyticsEvent {

	@NonNull
	public final String name;
	@NonNull
	public final Map<String, String> params;

	/**
	 * The name is fixed and the map holds one immutable entry, category SignUp, so callers cannot
	 * alter it.
	 */
	public SignedInWithFacebookEvent() {
		this.name = "SignedInWithFacebook";
		Map<String, String> singletonMap = Collections.singletonMap("category", "SignUp");
		this.params = singletonMap;
	}

	@NonNull
	public Map<String, String> getParams() {
		return this.params;
	}

	@Override
	@NonNull
	public String getName() {
		return this.name;
	}
}
