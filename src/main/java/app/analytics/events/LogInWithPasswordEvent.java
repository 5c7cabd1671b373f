/*
 * Fixed analytics event named LogInWithPassword with only category = LogIn; every instance reports
 * the same data.
 */
package app.analytics.events;

import androidx.annotation.NonNull;

import app.analytics.AnalyticsEvent;

import java.util.Collections;
import java.util.Map;

public final class LogInWithPasswordEvent implements AnalyticsEvent {
	@NonNull
	public final String name;
	@NonNull
	public final Map<String, String> params;

	public LogInWithPasswordEvent() {
		this.name = "LogInWithPassword";
		// Collections.singletonMap gives an immutable map that getParams returns as is, so callers
		// cannot alter it.
		Map<String, String> singletonMap = Collections.singletonMap("category", "LogIn");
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
