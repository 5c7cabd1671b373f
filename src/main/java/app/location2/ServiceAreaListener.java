/*
 * Handles a successful checkServiceArea response for LocationViewModel. The returned data is
 * mapped to a ServiceAreaResponse, and an unreadable payload marks the user out of area. Otherwise
 * it reports the wait-list flag to the server and records it as an analytics user property. It
 * then switches between the two wait-list messaging topics, stores the flag and region in
 * preferences, and publishes both through waitListStatus.
 */
package app.location2;

import app.dialog.ToggleState;
import app.util.JsonMapper;
import app.util.PrefsStore;
import app.log.Logger;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.functions.HttpsCallableResult;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quarinix.apiModel.ServiceAreaResponse;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceAreaListener<TResult> implements OnSuccessListener<HttpsCallableResult> {
    public final LocationViewModel viewModel;

    public ServiceAreaListener(LocationViewModel locationViewModel) {
        this.viewModel = locationViewModel;
    }

    @Override
    public final void onSuccess(HttpsCallableResult obj) {
        Object data = obj.getData();
        // Data that is not a Map is passed to the mapper as null.
        ServiceAreaResponse serviceAreaResponse = (ServiceAreaResponse) JsonMapper.INSTANCE.fromMap((Map) (!(data instanceof Map) ? null : data), ServiceAreaResponse.class);
        if (serviceAreaResponse == null) {
            this.viewModel.outOfServiceArea.setValue((Boolean) true);
            return;
        }
        // Only an explicit true counts; a null or false value both mean not wait-listed.
        boolean waitListed = Intrinsics.areEqual(serviceAreaResponse.getWaitlisted(), (Object) true);
        String waitlistedRegion = serviceAreaResponse.getWaitlistedRegion();
        if (waitlistedRegion == null) {
            waitlistedRegion = "";
        }
        // Called before the new flag is written to preferences, so the view model compares against
        // the previous stored value.
        this.viewModel.updateWaitListStatus(waitListed);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this.viewModel.getApp());
        Intrinsics.checkNotNullExpressionValue(firebaseAnalytics, "FirebaseAnalytics.getInstance(getApp())");
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        Intrinsics.checkNotNullExpressionValue(messaging, "FirebaseMessaging.getInstance()");
        firebaseAnalytics.setUserProperty("wait_listed", String.valueOf(waitListed));
        // Subscribe to the topic matching the wait list state and leave the other one
        if (waitListed) {
            messaging.subscribeToTopic("wait_listed_user");
            messaging.unsubscribeFromTopic("non_wait_listed_user");
        } else {
            messaging.subscribeToTopic("non_wait_listed_user");
            messaging.unsubscribeFromTopic("wait_listed_user");
        }
        PrefsStore.INSTANCE.putBoolean("wait_listed", waitListed, this.viewModel.getApp());
        PrefsStore.INSTANCE.putString("wait_listed_region", waitlistedRegion, this.viewModel.getApp());
        Logger.logEvent("User wait listed = " + waitListed + ",  region = " + waitlistedRegion, new String[0]);
        // A user who is not wait-listed is marked out of area; for a wait-listed user the flag is
        // left as it was.
        if (!waitListed) {
            this.viewModel.outOfServiceArea.setValue((Boolean) true);
        }
        // The region is an empty string rather than null when the server omits it.
        this.viewModel.waitListStatus.setValue(new ToggleState(waitListed, waitlistedRegion));
    }
}
