package app.location2;

import app.dialog.ToggleState;
import app.util.JsonMapper;
import app.util.PrefsStore;
import app.log.Logger;
import b.h.a.c.o.e;
import b.h.d.z.o_2;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quarinix.apiModel.ServiceAreaResponse;

import java.util.Map;

import u.r.c.j;

/**
 * Success callback for checkServiceArea. It stores the wait-list state, switches topic
 * subscriptions and posts the result to the view model.
 */
public final class ServiceAreaListener<TResult> implements e {
    public final LocationViewModel viewModel;

    public ServiceAreaListener(LocationViewModel locationViewModel) {
        this.viewModel = locationViewModel;
    }

    @Override
    public final void a(Object obj) {
        Object data = ((o_2) obj).a;
        ServiceAreaResponse serviceAreaResponse = (ServiceAreaResponse) JsonMapper.INSTANCE.fromMap((Map) (!(data instanceof Map) ? null : data), ServiceAreaResponse.class);
        // A payload that is not a map, or does not parse, counts as out of service area. No stored
        // state or topic changes in that case.
        if (serviceAreaResponse == null) {
            this.viewModel.outOfServiceArea.b((Boolean) true);
            return;
        }
        boolean waitListed = j.a(serviceAreaResponse.getWaitlisted(), (Object) true);
        String waitlistedRegion = serviceAreaResponse.getWaitlistedRegion();
        if (waitlistedRegion == null) {
            // The region is never null further down: prefs, the log and ToggleState get ""
            // instead.
            waitlistedRegion = "";
        }
        // This must run before "wait_listed" is written below, because it compares against the
        // previously stored value.
        this.viewModel.updateWaitListStatus(waitListed);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this.viewModel.getApp());
        j.a(firebaseAnalytics, "FirebaseAnalytics.getInstance(getApp())");
        FirebaseMessaging messaging = FirebaseMessaging.a();
        j.a(messaging, "FirebaseMessaging.getInstance()");
        firebaseAnalytics.a("wait_listed", String.valueOf(waitListed));
        // Subscribe to the topic matching the wait list state and leave the other one
        if (waitListed) {
            messaging.a("wait_listed_user");
            messaging.b("non_wait_listed_user");
        } else {
            messaging.a("non_wait_listed_user");
            messaging.b("wait_listed_user");
        }
        PrefsStore.INSTANCE.putBoolean("wait_listed", waitListed, this.viewModel.getApp());
        PrefsStore.INSTANCE.putString("wait_listed_region", waitlistedRegion, this.viewModel.getApp());
        Logger.logEvent("User wait listed = " + waitListed + ",  region = " + waitlistedRegion, new String[0]);
        // Not being wait-listed is reported as out of service area. waitListStatus is posted in
        // both cases.
        if (!waitListed) {
            this.viewModel.outOfServiceArea.b((Boolean) true);
        }
        this.viewModel.waitListStatus.b(new ToggleState(waitListed, waitlistedRegion));
    }
}
