package app.location2;

import android.app.Application;
import android.location.Location;

import androidx.lifecycle.LiveData;

import app.dialog.Span;
import app.dialog.TextMessage;
import app.dialog.ToggleState;
import app.log.Logger;
import app.util.JsonMapper;
import app.util.LocationHelper;
import app.util.PrefsStore;
import b.h.a.c.o.h;
import b.h.d.q.m.a.t1;

import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quarinix.QuariNixApplication;
import com.quarinix.apiModel.GeoLocation;
import com.quarinix.apiModel.User;
import com.quarinix.apiModel.request.WaitListStatusUpdateRequest;

import java.util.concurrent.TimeUnit;

import n.o.a;
import n.o.s_2;

import org.joda.time.DateTime;

import u.r.c.j;

/**
 * Shared location state for screens. Each observable value has a mutable getter and a read-only
 * LiveData view.
 */
public class LocationViewModel extends a {
    /**
     * Minimum age of the last update before an unforced refreshLocationIfStale starts a new one.
     */
    public final int minUpdateIntervalMinutes = 30;
    public final s_2<Boolean> outOfServiceArea = new s_2<>();
    public final s_2<Boolean> isMockLocation = new s_2<>();
    public final s_2<ToggleState> waitListStatus = new s_2<>();
    public final s_2<String> statusMessage = new s_2<>();
    public final s_2<Integer> retryCount = new s_2<>();
    public final s_2<TextMessage> statusData = new s_2<>();
    public final s_2<Span> detailData = new s_2<>();
    public final s_2<Boolean> isLoading = new s_2<>();
    public final s_2<String> displayText = new s_2<>();
    public final s_2<Boolean> hasError = new s_2<>();
    public boolean updating;

    public LocationViewModel(Application application) {
        super(application);
        if (application == null) {
            j.a("application");
            throw null;
        }
        getApp().getAnalytics();
    }

    public final QuariNixApplication getApp() {
        Application application = d();
        // The application must be a QuariNixApplication, or the cast throws ClassCastException.
        j.a(application, "getApplication<QuariNixApplication>()");
        return (QuariNixApplication) application;
    }

    public final s_2<TextMessage> getStatusData() {
        return this.statusData;
    }

    public final s_2<Span> getDetailData() {
        return this.detailData;
    }

    public final s_2<String> getDisplayText() {
        return this.displayText;
    }

    public final s_2<Boolean> getHasError() {
        return this.hasError;
    }

    public final boolean getUpdating() {
        return this.updating;
    }

    public final s_2<Boolean> getLoading() {
        return this.isLoading;
    }

    public final void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public final s_2<String> getStatusMessage() {
        return this.statusMessage;
    }

    public final s_2<Integer> getRetryCount() {
        return this.retryCount;
    }

    public final ActionCodeSettings buildVerificationSettings() {
        ActionCodeSettings.a builder = ActionCodeSettings.K();
        // Verification link settings for this app's package
        builder.a = "https://links.example/verifyEmail";
        builder.f = true;
        builder.c = getApp().getPackageName();
        builder.d = true;
        builder.e = null;
        if (builder.a == null) {
            throw new IllegalArgumentException("Cannot build ActionCodeSettings with null URL. Call #setUrl(String) before calling build()");
        }
        ActionCodeSettings settings = new ActionCodeSettings(builder);
        j.a(settings, "ActionCodeSettings.newBu\u2026 */)\n            .build()");
        return settings;
    }

    public final LiveData<Span> observeDetail() {
        return this.detailData;
    }

    public final LiveData<TextMessage> observeStatus() {
        return this.statusData;
    }

    public final LiveData<String> observeDisplayText() {
        return this.displayText;
    }

    public final LiveData<Boolean> observeHasError() {
        return this.hasError;
    }

    public final LiveData<Boolean> observeLoading() {
        return this.isLoading;
    }

    public final LiveData<Integer> observeRetryCount() {
        return this.retryCount;
    }

    public final LiveData<String> observeStatusMessage() {
        return this.statusMessage;
    }

    public final LiveData<Boolean> observeMockLocation() {
        return this.isMockLocation;
    }

    public final LiveData<Boolean> observeOutOfServiceArea() {
        return this.outOfServiceArea;
    }

    public final LiveData<ToggleState> observeWaitListStatus() {
        return this.waitListStatus;
    }

    public final String getString(int resId) {
        String string = getApp().getString(resId);
        j.a(string, "getApp().getString(resId)");
        return string;
    }

    public final void refreshLocationIfStale(boolean force) {
        QuariNixApplication app = getApp();
        boolean shouldUpdate = true;
        // Refresh when forced, after a mock location, or when the last update is older than the interval
        if (!force && !PrefsStore.INSTANCE.getBoolean("last_location_update_was_fake", false, app)) {
            long lastLocationUpdateTime = PrefsStore.INSTANCE.getLastLocationUpdateTime(app);
            long millis = new DateTime().getMillis();
            // A stored time of -1 means no update was recorded. Minutes are truncated: an update
            // 29 min 59 s old counts as 29 and is skipped, while one 30 min old triggers a
            // refresh.
            if (!(lastLocationUpdateTime == -1 || TimeUnit.MILLISECONDS.toMinutes(millis - lastLocationUpdateTime) >= ((long) this.minUpdateIntervalMinutes))) {
                shouldUpdate = false;
            }
        }
        if (shouldUpdate) {
            LocationHelper.INSTANCE.startLocationUpdates(getApp());
            // The time is stored when updates start, not when a location arrives. A start that
            // never delivers still delays the next unforced refresh by 30 minutes.
            PrefsStore.INSTANCE.putLong("last_location_update_time", new DateTime().getMillis(), getApp());
        }
    }

    public final void updateLocation(Location location) {
        if (location != null) {
            Boolean valueOf = Boolean.valueOf(location.isFromMockProvider());
            GeoLocation geoLocation = null;
            // A mock location stops here. Nothing is sent, topics and the stored user stay as they
            // were, and location updates keep running. The stored flag forces the next
            // refreshLocationIfStale to run.
            if (valueOf.booleanValue()) {
                this.isMockLocation.b((Boolean) true);
                PrefsStore.INSTANCE.putBoolean("last_location_update_was_fake", true, getApp());
                return;
            }
            // Cleared so that later refreshes follow the interval again.
            PrefsStore.INSTANCE.putBoolean("last_location_update_was_fake", false, getApp());
            LocationHelper locationHelper = LocationHelper.INSTANCE;
            GeoLocation reverseGeocode = locationHelper.reverseGeocode(Double.valueOf(location.getLatitude()), Double.valueOf(location.getLongitude()), getApp());
            if (reverseGeocode != null) {
                PrefsStore prefsStore = PrefsStore.INSTANCE;
                reverseGeocode.setUserId(prefsStore.getUserId(getApp()));
            }
            User user = PrefsStore.INSTANCE.getUser(getApp());
            // Without a geocoded address nothing is sent. Further down, old topics are still left,
            // the stored last location becomes null and out of service area is reported.
            if (reverseGeocode == null) {
                Logger.logMessage("updateLastKnownLocation() - location was null");
            } else {
                JsonMapper jsonMapper = JsonMapper.INSTANCE;
                t1.a(b.h.d.z.g.a().a("updateLastKnownLocation").a(jsonMapper.toMap(reverseGeocode)), null, 1);
            }
            // The previous location must be read here, before setLastLocation below overwrites it.
            if (user != null) {
                geoLocation = user.getLastLocation();
            }
            // Move topic subscriptions from the previous location to the new one
            if (geoLocation != null) {
                // Unsubscribing runs before subscribing. A topic shared by the old and new
                // location, such as the same state, therefore ends up subscribed.
                try {
                    FirebaseMessaging messaging = FirebaseMessaging.a();
                    j.a(messaging, "FirebaseMessaging.getInstance()");
                    String topic;
                    // Each field is skipped when it or its converted topic is null. An exception
                    // skips the rest of this block only.
                    String zipcode = geoLocation.getZipcode();
                    if (!(zipcode == null || (topic = t1.j(zipcode)) == null)) {
                        messaging.b(topic);
                    }
                    String city = geoLocation.getCity();
                    if (!(city == null || (topic = t1.j(city)) == null)) {
                        messaging.b(topic);
                    }
                    String county = geoLocation.getCounty();
                    if (!(county == null || (topic = t1.j(county)) == null)) {
                        messaging.b(topic);
                    }
                    String state = geoLocation.getState();
                    if (!(state == null || (topic = t1.j(state)) == null)) {
                        messaging.b(topic);
                    }
                    String countryCode = geoLocation.getCountryCode();
                    if (!(countryCode == null || (topic = t1.j(countryCode)) == null)) {
                        messaging.b(topic);
                    }
                } catch (Exception e) {
                    StringBuilder message = new StringBuilder("BaseViewModel.unsubscribeFromLocation() - error = ");
                    message.append(e.getMessage());
                    Logger.logEvent(message.toString(), new String[0]);
                }
            }
            if (reverseGeocode != null) {
                // Same field order as the unsubscribe block. A failure here skips the remaining
                // subscriptions but none of the steps after.
                try {
                    FirebaseMessaging messaging = FirebaseMessaging.a();
                    j.a(messaging, "FirebaseMessaging.getInstance()");
                    String topic;
                    String zipcode2 = reverseGeocode.getZipcode();
                    if (!(zipcode2 == null || (topic = t1.j(zipcode2)) == null)) {
                        messaging.a(topic);
                    }
                    String city2 = reverseGeocode.getCity();
                    if (!(city2 == null || (topic = t1.j(city2)) == null)) {
                        messaging.a(topic);
                    }
                    String county2 = reverseGeocode.getCounty();
                    if (!(county2 == null || (topic = t1.j(county2)) == null)) {
                        messaging.a(topic);
                    }
                    String state2 = reverseGeocode.getState();
                    if (!(state2 == null || (topic = t1.j(state2)) == null)) {
                        messaging.a(topic);
                    }
                    String countryCode2 = reverseGeocode.getCountryCode();
                    if (!(countryCode2 == null || (topic = t1.j(countryCode2)) == null)) {
                        messaging.a(topic);
                    }
                } catch (Exception e2) {
                    StringBuilder message = new StringBuilder("BaseViewModel.subscribeToLocations() - error = ");
                    message.append(e2.getMessage());
                    Logger.logEvent(message.toString(), new String[0]);
                }
            }
            if (user != null) {
                // With no geocoded address this clears the stored last location.
                user.setLastLocation(reverseGeocode);
            }
            PrefsStore.INSTANCE.saveUser(user, getApp());
            LocationHelper.INSTANCE.stopLocationUpdates();
            if (reverseGeocode != null) {
                QuariNixApplication app = getApp();
                FirebaseUser firebaseUser = b.d.c.a.a.b("FirebaseAuth.getInstance()");
                User storedUser = PrefsStore.INSTANCE.getUser(app);
                // The service area check needs a signed-in user, completed sign-up and a stored
                // user. If any is missing, out of service area is reported without a request.
                if (firebaseUser != null && PrefsStore.INSTANCE.getBoolean("completed_sign_up", false, app) && storedUser != null) {
                    h task = b.d.c.a.a.a("checkServiceArea", JsonMapper.INSTANCE.toMap(reverseGeocode));
                    task.a(new ServiceAreaListener(this));
                    j.a(task, "FirebaseFunctions.getIns\u2026\t\tlistener(response)\n\t\t\t}");
                    t1.a(task, new LocationFailureHandler(this));
                } else {
                    this.outOfServiceArea.b((Boolean) true);
                }
            } else {
                this.outOfServiceArea.b((Boolean) true);
            }
            // Cleared on every non-mock fix, before any service area result arrives.
            this.isMockLocation.b((Boolean) false);
        }
    }

    public final void updateWaitListStatus(boolean waitListed) {
        boolean wasWaitListed = PrefsStore.INSTANCE.getBoolean("wait_listed", false, getApp());
        // Equivalent to waitListed || wasWaitListed, so a request is skipped only when the user
        // was not and still is not wait-listed. Example: stored true, now false sends; stored
        // false, now false does not.
        if (waitListed || wasWaitListed != waitListed) {
            User user = PrefsStore.INSTANCE.getUser(getApp());
            // The id and last location are null when no user is stored.
            WaitListStatusUpdateRequest waitListStatusUpdateRequest = new WaitListStatusUpdateRequest(user != null ? user.getId() : null, waitListed, user != null ? user.getLastLocation() : null, null, 8, null);
            JsonMapper jsonMapper = JsonMapper.INSTANCE;
            t1.a(b.h.d.z.g.a().a("updateWaitListStatus").a(jsonMapper.toMap(waitListStatusUpdateRequest)), null, 1);
        }
    }
}
