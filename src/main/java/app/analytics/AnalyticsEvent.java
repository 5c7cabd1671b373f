/*
 * Contract for an analytics event: a non-null name and optional parameters.
 */
package app.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public interface AnalyticsEvent {

	@NonNull
	public String getName();

	@Nullable
	public Map<String, ?> getParams();

}
