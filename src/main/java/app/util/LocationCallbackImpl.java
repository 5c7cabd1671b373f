/*
 * Receives fused location updates while LocationHelper reports that it is started. It publishes
 * the first location with accuracy of 100 metres or better to LocationHelper.locationLiveData.
 * Updates that arrive after the helper stops are ignored, and loss of location availability is
 * only logged.
 */
package app.util;

import android.location.Location;

import app.log.Logger;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class LocationCallbackImpl extends LocationCallback {
	@Override
	public void onLocationResult(LocationResult result) {
		if (!LocationHelper.INSTANCE.isStarted()) {
			return;
		}

		List<Location> locations;
		Location originalLocation;
		// Prefers the first entry of getLocations(). If the result, its list or that first entry
		// is missing, it falls back to getLastLocation().
		if (result == null || (locations = result.getLocations()) == null
				|| (originalLocation = CollectionsKt.firstOrNull(locations)) == null) {
			if (result != null) {
				originalLocation = result.getLastLocation();
			} else {
				originalLocation = null;
			}
		}

		// getAccuracy is in metres, so a fix reported at 150 m, or one with no accuracy, is
		// dropped and nothing is published.
		if (originalLocation != null && originalLocation.hasAccuracy() && originalLocation.getAccuracy() <= 100) {
			LocationHelper.locationLiveData.setValue(originalLocation);
			Logger.logMessage("Found location - returning");
		}
	}

	@Override
	public void onLocationAvailability(LocationAvailability locationAvailability) {
		super.onLocationAvailability(locationAvailability);
		if (locationAvailability != null && !locationAvailability.isLocationAvailable()) {
			Logger.logEvent("Fused location not available!");
		}

	}
}
