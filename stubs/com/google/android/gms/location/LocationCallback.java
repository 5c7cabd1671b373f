/*
 * Stand-in for play-services-location (com.google.android.gms:play-services-location, not served:
 * fused location needs Google Play services on a device). Receives what the LocationManager
 * providers report.
 */
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
