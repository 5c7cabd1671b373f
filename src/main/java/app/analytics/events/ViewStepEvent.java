/*
 * Builds a sign-up analytics event whose name embeds the step number, with the fixed parameter
 * category = SignUp.
 */
package app.analytics.events;

import androidx.annotation.NonNull;

import app.analytics.AnalyticsEvent;

import java.util.Collections;
import java.util.Map;

/**
 * User entered a step in the sign up process.
 */
public final class ViewStepEvent implements AnalyticsEvent {

	@NonNull
	public final String name;
	@NonNull
	public final Map<String, String> params;

	public ViewStepEvent(int step) {
		// The int is appended in decimal, so step 3 gives ViewStep3 and step -1 gives ViewStep-1.
		this.name = "ViewStep" + step;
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
