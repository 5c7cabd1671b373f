package app.util;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import app.log.Logger;

import b.h.a.c.d.j.m.x1;

import com.google.android.gms.internal.location.zzbd;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.quarinix.apiModel.GeoLocation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Process-wide location state kept in static fields. started guards against registering the
 * callback twice.
 */
public final class LocationHelper {
    public static b.h.a.c.i.a fusedClient;
    public static boolean started;
    public static Context appContext;
    public static b.h.a.c.i.c locationListener;
    public static final n.o.s_2<Location> locationLiveData;
    public static final LocationHelper INSTANCE;

    /**
     * Both fine and coarse location must be granted. A null context counts as granted.
     */
    public final boolean hasLocationPermissions(Context context) {
        String[] permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        boolean result = true;
        if (context != null) {
            for (String permission : permissions) {
                if (n.i.f.a.a(context, permission) != 0) {
                    return false;
                }
            }
            return result;
        }
        return result;
    }

    /**
     * Checks whether a high-accuracy request can be met. If it can't, SettingsResolver may show
     * the system dialog, tagged with requestCode. A null activity does nothing.
     */
    public final void requestLocationSettings(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        LocationRequest highAccuracyLocRequest = new LocationRequest();
        highAccuracyLocRequest.i(100);
        ArrayList<LocationRequest> requests = new ArrayList<>();
        requests.add(highAccuracyLocRequest);
        b.h.a.c.d.j.d client = b.h.a.c.i.e.a(activity);
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest(requests, false, false, null);
        b.h.a.c.d.m.q_2.a(b.h.a.c.i.e.d.a(client.a(), settingsRequest), new b.h.a.c.i.f())
                .a(new SettingsResolver(activity, requestCode));
    }

    /**
     * Does nothing while started, so repeated calls never register twice. The callback object is
     * kept across stop and start, so stopping removes the same one.
     */
    public final void startLocationUpdates(Context context) {
        if (started) {
            return;
        }
        // Only the application context goes into the static field, so no activity is retained.
        appContext = context != null ? context.getApplicationContext() : null;
        b.h.a.c.i.c listener = locationListener;
        locationListener = listener == null ? new LocationCallbackImpl() : listener;
        Context applicationContext = appContext;
        fusedClient = b.h.a.c.i.e.a(applicationContext);
        Logger.logMessage("Begin fused loc request!");
        LocationRequest locationRequest = new LocationRequest().b(3000L).a(600000L);
        b.h.a.c.i.a client = fusedClient;
        if (client != null) {
            b.h.a.c.i.c callback = locationListener;
            // Callbacks are delivered on the main looper. The myLooper fallback applies only when
            // no main looper is returned.
            Looper looper = Looper.getMainLooper();
            zzbd callRequest = new zzbd(locationRequest, zzbd.l, null, false, false, false, null);
            if (looper == null) {
                n.w.w_2.d(Looper.myLooper() != null,
                        "Can't create handler inside thread that has not called Looper.prepare()");
                looper = Looper.myLooper();
            }
            String listenerType = b.h.a.c.i.c.class.getSimpleName();
            n.w.w_2.b((Object) callback, (Object) "Listener must not be null");
            n.w.w_2.b((Object) looper, (Object) "Looper must not be null");
            n.w.w_2.b((Object) listenerType, (Object) "Listener type must not be null");
            // Register the callback on the looper, paired with its unregistration.
            b.h.a.c.d.j.m.k holder = new b.h.a.c.d.j.m.k<>(looper, callback, listenerType);
            // Registration and unregistration must share one holder, or the later removal cannot
            // match this callback.
            b.h.a.c.d.j.m.n_2 registration = new b.h.a.c.i.b0(holder, callRequest, holder);
            b.h.a.c.d.j.m.t_2 unregistration = new b.h.a.c.i.c0(client, holder.c);
            n.w.w_2.c(registration);
            n.w.w_2.c(unregistration);
            n.w.w_2.b((Object) registration.a.c, (Object) "Listener has already been released.");
            n.w.w_2.b((Object) unregistration.a, (Object) "Listener has already been released.");
            n.w.w_2.b(registration.a.c.equals(unregistration.a),
                    "Listener registration and unregistration methods must be constructed with the same ListenerHolder.");
            client.i.a(client, registration, unregistration);
        }
        // Set even when no client was obtained, so later calls won't retry until
        // stopLocationUpdates runs.
        started = true;
    }

    /**
     * Removes the callback by a key of callback plus type name, which must equal the one used at
     * registration. Does nothing when not started.
     */
    public final void stopLocationUpdates() {
        if (!started) {
            return;
        }
        b.h.a.c.d.j.d client = fusedClient;
        if (client != null) {
            b.h.a.c.i.c callback = locationListener;
            String listenerType = b.h.a.c.i.c.class.getSimpleName();
            n.w.w_2.b((Object) callback, (Object) "Listener must not be null");
            n.w.w_2.b((Object) listenerType, (Object) "Listener type must not be null");
            n.w.w_2.a(listenerType, (Object) "Listener type must not be empty");
            b.h.a.c.d.j.m.k.a listenerKey = new b.h.a.c.d.j.m.k.a<>(callback, listenerType);
            n.w.w_2.b((Object) listenerKey, (Object) "Listener key cannot be null.");
            client.i.a(client, listenerKey).a(new x1());
        }
        // Reset even without a client, so the next start registers afresh.
        started = false;
    }

    public final boolean isStarted() {
        return started;
    }

    /**
     * Blocks while the geocoder runs. Returns null for a null coordinate or context, no match, or
     * an I/O error, which is logged. Only the first match is used.
     */
    public final GeoLocation reverseGeocode(Double latitude, Double longitude, Context context) {
        if (latitude != null && longitude != null) {
            double lat = latitude;
            double lng = longitude;
            Address address;
            if (context != null) {
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                try {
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
                        countryName, postalCode, null, 256, null);
            }
            return location;
        }
        return null;
    }

    public final LiveData<Location> getLocationLiveData() {
        return locationLiveData;
    }

    /**
     * False for a null context or when the GPS provider is off. Network-only location does not
     * count.
     */
    public final boolean isGpsEnabled(Context context) {
        Object service;
        if (context != null) {
            service = context.getSystemService("location");
        } else {
            service = null;
        }

        LocationManager locationManager = service instanceof LocationManager ? (LocationManager) service : null;
        return locationManager != null && locationManager.isProviderEnabled("gps");
    }

    static {
        INSTANCE = new LocationHelper();
        locationLiveData = new n.o.s_2<>();
    }
}
