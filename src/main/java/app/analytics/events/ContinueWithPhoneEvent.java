/*
 * Fixed analytics event named ContinueWithPhone carrying only category = SignUp; every instance is
 * identical.
 */
package app.analytics.events;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.AnalyticsEvent;

import java.util.Collections;
import java.util.Map;

public final class ContinueWithPhoneEvent implements AnalyticsEvent {

	@NonNull
	public final String name;
	@Nullable
	public final Map<String, String> params;

	public ContinueWithPhoneEvent() {
		this.name = "ContinueWithPhone";
		// getParams returns this same map on every call, and being a singleton map it rejects
		// modification.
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
