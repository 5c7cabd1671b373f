/*
 * Stand-in for play-services-location (com.google.android.gms:play-services-location, not served:
 * fused location needs Google Play services on a device). Whether any provider that can answer
 * the request is enabled.
 */
package com.google.android.gms.location;

public final class LocationAvailability {
    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }
}
