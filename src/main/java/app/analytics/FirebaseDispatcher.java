/*
 * Turns an event's parameters into a Bundle, adds a fixed platform entry, and logs the result with
 * Firebase Analytics under the event's name.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.extensions.ViewExtensions;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

public final class FirebaseDispatcher implements AnalyticsDispatcher {

	public Context context;

	public FirebaseDispatcher(Context context) {
		this.context = context;
		// Only the application context is kept, so an Activity passed in is not held by this
		// dispatcher.
		Context applicationContext = context.getApplicationContext();
		this.context = applicationContext;
	}

	public void dispatch(@NonNull AnalyticsEvent event) {
		Map<String, ?> params = event.getParams();
		Bundle bundle;
		if (params != null) {
			Bundle bundle2 = new Bundle();

			for (Map.Entry<String, ?> entry : params.entrySet()) {
				ViewExtensions.putAny(bundle2, entry.getKey(), entry.getValue());
			}
			bundle = bundle2;
		} else bundle = new Bundle();

		// Written last, so it replaces any platform parameter the event supplied; with null params
		// the bundle holds only this entry.
		bundle.putString("platform", "android");

		FirebaseAnalytics.getInstance(context).logEvent(event.getName(), bundle);
	}

}
