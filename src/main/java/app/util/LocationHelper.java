/*
 * Process-wide location helper kept entirely in static state. It checks location permissions and
 * GPS, asks the user to fix location settings through SettingsResolver, runs fused location
 * updates, and turns coordinates into a GeoLocation with the platform Geocoder.
 * startLocationUpdates and stopLocationUpdates share the started flag, the fused client and the
 * callback field. As a result, a repeated start within ten minutes of the last request does
 * nothing, and stopping removes the same callback object that was registered. locationLiveData is
 * created here and handed out by getLocationLiveData.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.log.Logger;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.quarinix.apiModel.GeoLocation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class LocationHelper {
    public static FusedLocationProviderClient fusedClient;
    /**
     * True from a start call until stopLocationUpdates. Together with requestExpiresAt it decides
     * whether a new start call is skipped.
     */
    public static boolean started;
    public static Context appContext;
    public static LocationCallback locationListener;
    public static final MutableLiveData<Location> locationLiveData;
    public static final LocationHelper INSTANCE;
    /**
     * An elapsedRealtime value in milliseconds, which keeps counting through wall-clock changes.
     * Once it has passed, a start call registers again even while started is true.
     */
    private static long requestExpiresAt;

    public final boolean hasLocationPermissions(Context context) {
        // Both fine and coarse location must be granted, and the first missing one returns false.
        // A null context skips the check entirely and reports true.
        String[] permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        boolean result = true;
        if (context != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return result;
        }
        return result;
    }

    public final void requestLocationSettings(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        // Only a single high-accuracy request is checked. SettingsResolver may turn the outcome
        // into a resolution dialog whose answer returns to the activity under requestCode.
        LocationRequest highAccuracyLocRequest = new LocationRequest();
        highAccuracyLocRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        ArrayList<LocationRequest> requests = new ArrayList<>();
        requests.add(highAccuracyLocRequest);
        SettingsClient client = LocationServices.getSettingsClient(activity);
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(requests).build();
        client.checkLocationSettings(settingsRequest)
                .addOnCompleteListener(new SettingsResolver(activity, requestCode));
    }

    /**
     * Does nothing while started and the request is unexpired, so repeated calls never register
     * twice. The callback object is kept across stop and start, so stopping removes the same one.
     */
    public final void startLocationUpdates(Context context) {
        if (started && SystemClock.elapsedRealtime() < requestExpiresAt) {
            return;
        }
        // The application context is kept instead of the caller's, so the static field doesn't
        // hold on to an activity.
        appContext = context != null ? context.getApplicationContext() : null;
        LocationCallback listener = locationListener;
        locationListener = listener == null ? new LocationCallbackImpl() : listener;
        Context applicationContext = appContext;
        fusedClient = LocationServices.getFusedLocationProviderClient(applicationContext);
        Logger.logMessage("Begin fused loc request!");
        // Example: a start at elapsedRealtime 1,000,000 ms sets the window end to 1,600,000. A
        // start call before then, while started, returns early. This matches the request's own
        // expiration, after which updates stop.
        requestExpiresAt = SystemClock.elapsedRealtime() + 600000L;
        // Updates are requested every 3000 ms, and the request expires after 600000 ms, which is
        // ten minutes.
        LocationRequest locationRequest = new LocationRequest().setInterval(3000L).setExpirationDuration(600000L);
        FusedLocationProviderClient client = fusedClient;
        if (client != null) {
            LocationCallback callback = locationListener;
            // Callbacks are delivered on the main looper, so the callback runs on the UI thread.
            // The current thread's looper is used only if no main looper exists.
            Looper looper = Looper.getMainLooper();
            if (looper == null) {
                looper = Looper.myLooper();
            }
            // Register the callback on the looper, paired with its unregistration.
            // Registration and unregistration must share one holder, or the later removal cannot
            // match this callback.
            client.requestLocationUpdates(locationRequest, callback, looper);
        }
        started = true;
    }

    public final void stopLocationUpdates() {
        // If nothing was started there is nothing to remove. The callback field is kept, so the
        // next start reuses it.
        if (!started) {
            return;
        }
        FusedLocationProviderClient client = fusedClient;
        if (client != null) {
            client.removeLocationUpdates(locationListener);
        }
        started = false;
    }

    public final boolean isStarted() {
        return started;
    }

    public final GeoLocation reverseGeocode(Double latitude, Double longitude, Context context) {
        // Null coordinates, a null context, a geocoder IOException or an empty match list all give
        // null.
        if (latitude != null && longitude != null) {
            double lat = latitude;
            double lng = longitude;
            Address address;
            if (context != null) {
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                try {
                    // This is a blocking lookup that asks for at most one address.
                    List<Address> list = geocoder.getFromLocation(lat, lng, 1);
                    address = list != null && !list.isEmpty() ? list.get(0) : null;
                } catch (IOException e) {
                    Logger.logError(e, e.getMessage());
                    address = null;
                }
            } else {
                address = null;
            }

            GeoLocation location;
            if (address == null) {
                location = null;
            } else {
                String locality = address.getLocality();
                String subAdminArea = address.getSubAdminArea();
                String adminArea = address.getAdminArea();
                String countryCode = address.getCountryCode();
                String postalCode = address.getPostalCode();
                String countryName = address.getCountryName();
                // 256 leaves the ninth argument at its default value.
                location = new GeoLocation(latitude, longitude, locality, subAdminArea, adminArea, countryCode,
                        countryName, postalCode, null);
            }
            return location;
        }
        return null;
    }

    public final LiveData<Location> getLocationLiveData() {
        return locationLiveData;
    }

    public final boolean isGpsEnabled(Context context) {
        Object service;
        if (context != null) {
            // "location" is the Context.LOCATION_SERVICE name and "gps" is the GPS provider name.
            // A null context or a non-LocationManager service gives false.
            service = context.getSystemService("location");
        } else {
            service = null;
        }

        LocationManager locationManager = service instanceof LocationManager ? (LocationManager) service : null;
        return locationManager != null && locationManager.isProviderEnabled("gps");
    }

    static {
        INSTANCE = new LocationHelper();
        // The LiveData starts with no value until something posts a location.
        locationLiveData = new MutableLiveData<>();
    }
}
