/*
 * Stand-in for play-services-location (com.google.android.gms:play-services-location, not served:
 * fused location needs Google Play services on a device). Checks a LocationSettingsRequest
 * against the enabled state of Android's location providers: high accuracy needs the gps
 * provider, balanced and low power need gps or network, no power needs nothing. When a need is
 * not met, the task fails with a ResolvableApiException of status 6 (RESOLUTION_REQUIRED) whose
 * resolution opens the system's location settings. Tasks complete on the main looper.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class SettingsClient {
    private static final int RESOLUTION_REQUIRED = 6;

    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        TaskCompletionSource<LocationSettingsResponse> source = new TaskCompletionSource<>();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager != null && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean satisfied = true;
        for (LocationRequest locationRequest : request.getLocationRequests()) {
            switch (locationRequest.getPriority()) {
                case LocationRequest.PRIORITY_HIGH_ACCURACY:
                    satisfied &= gps;
                    break;
                case LocationRequest.PRIORITY_NO_POWER:
                    break;
                default:
                    satisfied &= gps || network;
                    break;
            }
        }
        if (satisfied) {
            source.setResult(new LocationSettingsResponse());
        } else {
            Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            PendingIntent resolution = PendingIntent.getActivity(context, 0, settings, PendingIntent.FLAG_IMMUTABLE);
            source.setException(new ResolvableApiException(
                    new Status(RESOLUTION_REQUIRED, "Location settings are not satisfied", resolution)));
        }
        return source.getTask();
    }
}
