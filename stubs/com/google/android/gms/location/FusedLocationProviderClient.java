/*
 * Stand-in for play-services-location (com.google.android.gms:play-services-location, not served:
 * fused location needs Google Play services on a device). Hands each request on to Android's
 * LocationManager (so a test, e.g. through Robolectric's ShadowLocationManager, sets the
 * position): high accuracy listens to the gps and network providers, balanced and low power to
 * network (gps when network is off), no power to the passive provider. Each fix reaches the
 * callback as a LocationResult on the given looper; right after registering, the callback hears
 * whether any of its providers is enabled. A request with an expiration duration stops itself.
 * A callback registered twice replaces its first registration. Tasks complete on the main looper;
 * without location permission they fail with the SecurityException.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {
    private static final Map<LocationCallback, Registration> REGISTRATIONS =
            Collections.synchronizedMap(new IdentityHashMap<LocationCallback, Registration>());

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        LocationManager manager = locationManager();
        if (manager == null) {
            source.setException(new IllegalStateException("No location service"));
            return source.getTask();
        }
        Registration old = REGISTRATIONS.remove(callback);
        if (old != null) {
            old.cancel();
        }
        Looper target = looper != null ? looper : Looper.myLooper();
        if (target == null) {
            target = Looper.getMainLooper();
        }
        Registration registration = new Registration(manager, callback, new Handler(target), providersFor(manager, request));
        try {
            for (String provider : registration.providers) {
                // The LocationManager gets only the fastest interval as its minimum time between
                // fixes, with no minimum distance; the request's own interval, which the real
                // FusedLocationProviderClient uses as the desired update rate, is ignored in this
                // stub.
                manager.requestLocationUpdates(provider, request.getFastestInterval(), 0f, registration, target);
            }
        } catch (SecurityException e) {
            registration.cancel();
            source.setException(e);
            return source.getTask();
        }
        REGISTRATIONS.put(callback, registration);
        registration.reportAvailability();
        if (request.getExpirationDuration() != Long.MAX_VALUE) {
            final LocationCallback expiring = callback;
            final Registration current = registration;
            registration.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (REGISTRATIONS.remove(expiring) == current) {
                        current.cancel();
                    }
                }
            }, request.getExpirationDuration());
        }
        source.setResult(null);
        return source.getTask();
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        Registration registration = REGISTRATIONS.remove(callback);
        if (registration != null) {
            registration.cancel();
        }
        source.setResult(null);
        return source.getTask();
    }

    /** The newest fix any provider holds, or null. */
    public Task<Location> getLastLocation() {
        TaskCompletionSource<Location> source = new TaskCompletionSource<>();
        LocationManager manager = locationManager();
        Location best = null;
        try {
            if (manager != null) {
                for (String provider : manager.getAllProviders()) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                }
            }
        } catch (SecurityException e) {
            source.setException(e);
            return source.getTask();
        }
        source.setResult(best);
        return source.getTask();
    }

    /** Test hook: drops every registration, as a fresh process would start. */
    public static void clearForTest() {
        synchronized (REGISTRATIONS) {
            for (Registration registration : REGISTRATIONS.values()) {
                registration.cancel();
            }
            REGISTRATIONS.clear();
        }
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private static List<String> providersFor(LocationManager manager, LocationRequest request) {
        List<String> providers = new ArrayList<>();
        switch (request.getPriority()) {
            case LocationRequest.PRIORITY_HIGH_ACCURACY:
                providers.add(LocationManager.GPS_PROVIDER);
                providers.add(LocationManager.NETWORK_PROVIDER);
                break;
            case LocationRequest.PRIORITY_NO_POWER:
                providers.add(LocationManager.PASSIVE_PROVIDER);
                break;
            default:
                providers.add(manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                        || !manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER);
                break;
        }
        List<String> known = manager.getAllProviders();
        providers.retainAll(known);
        return providers;
    }

    private static final class Registration implements LocationListener {
        final LocationManager manager;
        final LocationCallback callback;
        final Handler handler;
        final List<String> providers;

        Registration(LocationManager manager, LocationCallback callback, Handler handler, List<String> providers) {
            this.manager = manager;
            this.callback = callback;
            this.handler = handler;
            this.providers = providers;
        }

        void cancel() {
            manager.removeUpdates(this);
            handler.removeCallbacksAndMessages(null);
        }

        void reportAvailability() {
            boolean available = false;
            for (String provider : providers) {
                available |= manager.isProviderEnabled(provider);
            }
            final LocationAvailability availability = new LocationAvailability(available);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLocationAvailability(availability);
                }
            });
        }

        @Override
        public void onLocationChanged(Location location) {
            callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            reportAvailability();
        }

        @Override
        public void onProviderDisabled(String provider) {
            reportAvailability();
        }
    }
}
