/*
 * A shared Android view model that tracks the device location and turns it into service-area and
 * wait-list state for the UI. refreshLocationIfStale decides whether to restart location updates,
 * using a stored timestamp and a stored mock flag. updateLocation takes a fix and rejects mock
 * ones. It then reverse-geocodes the fix, reports it to a cloud function and moves messaging topic
 * subscriptions from the stored last location to the new one. After that it saves the user, stops
 * updates and asks the server whether the place is in the service area. Results reach views
 * through MutableData fields exposed as read-only LiveData, and the two service-area callbacks
 * write into outOfServiceArea and waitListStatus.
 */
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
import app.extensions.ViewExtensions;
import app.lifecycle.MutableData;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quarinix.QuariNixApplication;
import com.quarinix.apiModel.GeoLocation;
import com.quarinix.apiModel.User;
import com.quarinix.apiModel.request.WaitListStatusUpdateRequest;

import java.util.concurrent.TimeUnit;

import androidx.lifecycle.AndroidViewModel;

import org.joda.time.DateTime;

import kotlin.jvm.internal.Intrinsics;

/**
 * Open base class: ProfileViewModel inherits the loading, status message and error fields from
 * here.
 */
public class LocationViewModel extends AndroidViewModel {
    /**
     * Minimum age, in minutes, of the last update before refreshLocationIfStale starts new updates
     * without being forced.
     */
    public final int minUpdateIntervalMinutes = 30;
    /**
     * Set to true when geocoding yields nothing, when the user is not signed in or has not
     * finished sign-up, when the check fails, or when the server response is unreadable or does
     * not wait-list the user.
     */
    public final MutableData<Boolean> outOfServiceArea = new MutableData<>();
    /**
     * True after a mock fix, which stops updateLocation early; false once a real fix has been
     * fully processed.
     */
    public final MutableData<Boolean> isMockLocation = new MutableData<>();
    public final MutableData<ToggleState> waitListStatus = new MutableData<>();
    public final MutableData<String> statusMessage = new MutableData<>();
    public final MutableData<Integer> retryCount = new MutableData<>();
    public final MutableData<TextMessage> statusData = new MutableData<>();
    public final MutableData<Span> detailData = new MutableData<>();
    public final MutableData<Boolean> isLoading = new MutableData<>();
    public final MutableData<String> displayText = new MutableData<>();
    public final MutableData<Boolean> hasError = new MutableData<>();
    public boolean updating;

    public LocationViewModel(Application application) {
        super(application);
        if (application == null) {
            Intrinsics.checkNotNullParameter(application, "application");
            throw null;
        }
        // getApp() casts the application, so a view model built with an application of another
        // type fails here at construction.
        getApp().getAnalytics();
    }

    public final QuariNixApplication getApp() {
        Application application = getApplication();
        // The application must be a QuariNixApplication, or the cast throws ClassCastException.
        Intrinsics.checkNotNullExpressionValue(application, "getApplication<QuariNixApplication>()");
        return (QuariNixApplication) application;
    }

    /** Same as getApp(); kept for the view models that call it by this name. */
    public QuariNixApplication getApp2() {
        return getApp();
    }

    public final MutableData<TextMessage> getStatusData() {
        return this.statusData;
    }

    public final MutableData<Span> getDetailData() {
        return this.detailData;
    }

    public final MutableData<String> getDisplayText() {
        return this.displayText;
    }

    public final MutableData<Boolean> getHasError() {
        return this.hasError;
    }

    public final boolean getUpdating() {
        return this.updating;
    }

    public final MutableData<Boolean> getLoading() {
        return this.isLoading;
    }

    public final void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public final MutableData<String> getStatusMessage() {
        return this.statusMessage;
    }

    public final MutableData<Integer> getRetryCount() {
        return this.retryCount;
    }

    /**
     * Builds email-link settings. handleCodeInApp makes the link complete inside the app. The
     * package name with the install flag true lets the link offer to install the app, and no
     * minimum version is given.
     */
    public final ActionCodeSettings buildVerificationSettings() {
        ActionCodeSettings.Builder builder = ActionCodeSettings.newBuilder();
        // Verification link settings for this app's package
        builder.setUrl("https://links.example/verifyEmail");
        builder.setHandleCodeInApp(true);
        builder.setAndroidPackageName(getApp().getPackageName(), true, null);
        ActionCodeSettings settings = builder.build();
        Intrinsics.checkNotNullExpressionValue(settings, "ActionCodeSettings.newBu\u2026 */)\n            .build()");
        return settings;
    }

    /**
     * Each observe method returns the same object as the matching field, typed as LiveData so
     * views can read but not set it.
     */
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

    /**
     * Resolves through the application context, so it works without an Activity.
     */
    public final String getString(int resId) {
        String string = getApp().getString(resId);
        Intrinsics.checkNotNullExpressionValue(string, "getApp().getString(resId)");
        return string;
    }

    /**
     * Starts updates when forced, when the last fix was a mock, or when the stored time is -1 or
     * at least 30 minutes old. For example, an update 45 minutes ago gives 45 >= 30, so updates
     * start; 10 minutes ago leaves shouldUpdate false and nothing happens.
     */
    public final void refreshLocationIfStale(boolean force) {
        QuariNixApplication app = getApp();
        boolean shouldUpdate = true;
        // Refresh when forced, after a mock location, or when the last update is older than the interval
        if (!force && !PrefsStore.INSTANCE.getBoolean("last_location_update_was_fake", false, app)) {
            long lastLocationUpdateTime = PrefsStore.INSTANCE.getLastLocationUpdateTime(app);
            long millis = new DateTime().getMillis();
            // toMinutes truncates, so an age of 29 minutes 59 seconds counts as 29 and does not
            // trigger a refresh.
            if (!(lastLocationUpdateTime == -1 || TimeUnit.MILLISECONDS.toMinutes(millis - lastLocationUpdateTime) >= ((long) this.minUpdateIntervalMinutes))) {
                shouldUpdate = false;
            }
        }
        if (shouldUpdate) {
            LocationHelper.INSTANCE.startLocationUpdates(getApp());
            // The timestamp records when updates were started, not when a fix arrives.
            PrefsStore.INSTANCE.putLong("last_location_update_time", new DateTime().getMillis(), getApp());
        }
    }

    /**
     * A null location is ignored entirely. The order matters: the old last location is read from
     * the stored user before setLastLocation overwrites it, and the user saved here is what the
     * later sign-up gate reads back.
     */
    public final void updateLocation(Location location) {
        if (location != null) {
            Boolean valueOf = Boolean.valueOf(location.isFromMockProvider());
            GeoLocation geoLocation = null;
            // A mock fix only sets the flag and stores it, so the next refreshLocationIfStale
            // refreshes regardless of age. No geocoding, saving or stopping of updates happens.
            if (valueOf.booleanValue()) {
                this.isMockLocation.setValue((Boolean) true);
                PrefsStore.INSTANCE.putBoolean("last_location_update_was_fake", true, getApp());
                return;
            }
            PrefsStore.INSTANCE.putBoolean("last_location_update_was_fake", false, getApp());
            LocationHelper locationHelper = LocationHelper.INSTANCE;
            // Geocoding can return null. That skips the server upload and new subscriptions, and
            // ends with the user marked out of area.
            GeoLocation reverseGeocode = locationHelper.reverseGeocode(Double.valueOf(location.getLatitude()), Double.valueOf(location.getLongitude()), getApp());
            if (reverseGeocode != null) {
                PrefsStore prefsStore = PrefsStore.INSTANCE;
                reverseGeocode.setUserId(prefsStore.getUserId(getApp()));
            }
            User user = PrefsStore.INSTANCE.getUser(getApp());
            if (reverseGeocode == null) {
                Logger.logMessage("updateLastKnownLocation() - location was null");
            } else {
                JsonMapper jsonMapper = JsonMapper.INSTANCE;
                // The upload is fire-and-forget; no failure handler is given, so a failed upload
                // changes no state here.
                ViewExtensions.addFailureHandler(FirebaseFunctions.getInstance().getHttpsCallable("updateLastKnownLocation").call(jsonMapper.toMap(reverseGeocode)), null);
            }
            if (user != null) {
                geoLocation = user.getLastLocation();
            }
            // Move topic subscriptions from the previous location to the new one
            if (geoLocation != null) {
                // Unsubscribes from topics built from the zip code, city, county, state and
                // country code. A field that is null, or whose topic name is null, is skipped. An
                // exception stops the remaining unsubscriptions and is only logged.
                try {
                    FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                    Intrinsics.checkNotNullExpressionValue(messaging, "FirebaseMessaging.getInstance()");
                    String topic;
                    String zipcode = geoLocation.getZipcode();
                    if (!(zipcode == null || (topic = ViewExtensions.toTopicName(zipcode)) == null)) {
                        messaging.unsubscribeFromTopic(topic);
                    }
                    String city = geoLocation.getCity();
                    if (!(city == null || (topic = ViewExtensions.toTopicName(city)) == null)) {
                        messaging.unsubscribeFromTopic(topic);
                    }
                    String county = geoLocation.getCounty();
                    if (!(county == null || (topic = ViewExtensions.toTopicName(county)) == null)) {
                        messaging.unsubscribeFromTopic(topic);
                    }
                    String state = geoLocation.getState();
                    if (!(state == null || (topic = ViewExtensions.toTopicName(state)) == null)) {
                        messaging.unsubscribeFromTopic(topic);
                    }
                    String countryCode = geoLocation.getCountryCode();
                    if (!(countryCode == null || (topic = ViewExtensions.toTopicName(countryCode)) == null)) {
                        messaging.unsubscribeFromTopic(topic);
                    }
                } catch (Exception e) {
                    StringBuilder message = new StringBuilder("BaseViewModel.unsubscribeFromLocation() - error = ");
                    message.append(e.getMessage());
                    Logger.logEvent(message.toString(), new String[0]);
                }
            }
            if (reverseGeocode != null) {
                // Subscribing runs after unsubscribing, so a topic shared by the old and new
                // locations, such as the same state, ends up subscribed.
                try {
                    FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                    Intrinsics.checkNotNullExpressionValue(messaging, "FirebaseMessaging.getInstance()");
                    String topic;
                    String zipcode2 = reverseGeocode.getZipcode();
                    if (!(zipcode2 == null || (topic = ViewExtensions.toTopicName(zipcode2)) == null)) {
                        messaging.subscribeToTopic(topic);
                    }
                    String city2 = reverseGeocode.getCity();
                    if (!(city2 == null || (topic = ViewExtensions.toTopicName(city2)) == null)) {
                        messaging.subscribeToTopic(topic);
                    }
                    String county2 = reverseGeocode.getCounty();
                    if (!(county2 == null || (topic = ViewExtensions.toTopicName(county2)) == null)) {
                        messaging.subscribeToTopic(topic);
                    }
                    String state2 = reverseGeocode.getState();
                    if (!(state2 == null || (topic = ViewExtensions.toTopicName(state2)) == null)) {
                        messaging.subscribeToTopic(topic);
                    }
                    String countryCode2 = reverseGeocode.getCountryCode();
                    if (!(countryCode2 == null || (topic = ViewExtensions.toTopicName(countryCode2)) == null)) {
                        messaging.subscribeToTopic(topic);
                    }
                } catch (Exception e2) {
                    StringBuilder message = new StringBuilder("BaseViewModel.subscribeToLocations() - error = ");
                    message.append(e2.getMessage());
                    Logger.logEvent(message.toString(), new String[0]);
                }
            }
            if (user != null) {
                // The stored last location becomes the new geocode, even when that is null.
                user.setLastLocation(reverseGeocode);
            }
            PrefsStore.INSTANCE.saveUser(user, getApp());
            // Updates stop only after a real fix; mock fixes return earlier and leave them
            // running.
            LocationHelper.INSTANCE.stopLocationUpdates();
            if (reverseGeocode != null) {
                QuariNixApplication app = getApp();
                FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                User storedUser = PrefsStore.INSTANCE.getUser(app);
                // The server check runs only for a signed-in user who completed sign-up and has a
                // stored user. Anyone else is marked out of area without a call.
                if (firebaseUser != null && PrefsStore.INSTANCE.getBoolean("completed_sign_up", false, app) && storedUser != null) {
                    Task<HttpsCallableResult> task = FirebaseFunctions.getInstance().getHttpsCallable("checkServiceArea").call(JsonMapper.INSTANCE.toMap(reverseGeocode));
                    // ServiceAreaListener handles success by setting wait-list state and may mark
                    // the user out of area; LocationFailureHandler handles failure.
                    task.addOnSuccessListener(new ServiceAreaListener(this));
                    Intrinsics.checkNotNullExpressionValue(task, "FirebaseFunctions.getIns\u2026\t\tlistener(response)\n\t\t\t}");
                    ViewExtensions.addFailureHandler(task, new LocationFailureHandler(this));
                } else {
                    this.outOfServiceArea.setValue((Boolean) true);
                }
            } else {
                this.outOfServiceArea.setValue((Boolean) true);
            }
            // Reached for every real fix, which clears any earlier mock warning.
            this.isMockLocation.setValue((Boolean) false);
        }
    }

    /**
     * Sends the status when the user is wait-listed, or when the value differs from the stored
     * one. With stored true and new false an update is sent; with stored false and new false
     * nothing is sent; new true always sends. ServiceAreaListener stores the new value only after
     * calling this, so the comparison is against the previous result.
     */
    public final void updateWaitListStatus(boolean waitListed) {
        boolean wasWaitListed = PrefsStore.INSTANCE.getBoolean("wait_listed", false, getApp());
        if (waitListed || wasWaitListed != waitListed) {
            User user = PrefsStore.INSTANCE.getUser(getApp());
            // User id and last location are sent as null when no user is stored.
            WaitListStatusUpdateRequest waitListStatusUpdateRequest = new WaitListStatusUpdateRequest(user != null ? user.getId() : null, waitListed, user != null ? user.getLastLocation() : null, null, 8, null);
            JsonMapper jsonMapper = JsonMapper.INSTANCE;
            ViewExtensions.addFailureHandler(FirebaseFunctions.getInstance().getHttpsCallable("updateWaitListStatus").call(jsonMapper.toMap(waitListStatusUpdateRequest)), null);
        }
    }
}
