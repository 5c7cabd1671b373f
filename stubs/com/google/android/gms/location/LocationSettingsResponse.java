/*
 * Stand-in for play-services-location (com.google.android.gms:play-services-location, not served:
 * fused location needs Google Play services on a device). The answer of a settings check that
 * passed (no caller reads more than that it succeeded).
 */
package com.google.android.gms.location;

public class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
