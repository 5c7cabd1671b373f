/*
 * A view model built on LocationViewModel that answers two startup questions from stored
 * preferences and remote config. needsLocationUpdate is true when no location update time is
 * stored or when the last stored location was fake. shouldShowGroundRules is true only when all of
 * these hold: the stored ground rules HTML is not blank, the show flag is exactly true, the rules
 * are not yet accepted, a Firebase user is signed in, sign-up is marked complete and a stored user
 * exists.
 */
package app.startup;

import android.app.Application;

import app.location2.LocationViewModel;
import app.util.PrefsStore;

import app.extensions.ViewExtensions;

import com.google.firebase.auth.FirebaseUser;
import com.quarinix.QuariNixApplication;
import com.quarinix.apiModel.User;
import com.quarinix.remoteConfig.RemoteConfigData;

import com.google.firebase.auth.FirebaseAuth;
import kotlin.jvm.internal.Intrinsics;

public final class StartupGate extends LocationViewModel {
    public StartupGate(Application application) {
        super(application);
        if (application == null) {
            Intrinsics.checkNotNullParameter(application, "application");
            throw null;
        }
    }

    public final boolean needsLocationUpdate() {
        PrefsStore prefsStore = PrefsStore.INSTANCE;
        QuariNixApplication app2 = getApp();
        // -1 means no location update was stored yet
        if (prefsStore.getLong2("last_location_update_time", -1, app2) == -1) {
            return true;
        }
        return PrefsStore.INSTANCE.wasLastLocationFake(getApp());
    }

    public final boolean shouldShowGroundRules() {
        boolean show = false;
        RemoteConfigData remoteConfigData = PrefsStore.INSTANCE.getRemoteConfig(getApp());
        String groundRulesHtml = remoteConfigData.getGroundRulesHtml();
        if (groundRulesHtml == null) {
            return false;
        }
        // areEqual treats a null flag as disabled, so only an explicit true turns the rules on.
        boolean enabled = Intrinsics.areEqual(remoteConfigData.getShowGroundRules(), (Object) Boolean.valueOf(true));
        boolean accepted = PrefsStore.INSTANCE.getBoolean2("accepted_ground_rules", false, getApp());
        // Example: not accepted, enabled, and with non-blank HTML, this passes on to the sign-in
        // checks. If the rules were accepted, it returns false.
        if (!(accepted || !enabled || ViewExtensions.isBlank((CharSequence) groundRulesHtml))) {
            QuariNixApplication application = getApp();
            FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            User user = PrefsStore.INSTANCE.getUser(application);
            if ((firebaseUser != null) && PrefsStore.INSTANCE.getBoolean2("completed_sign_up", false, application) && user != null) {
                show = true;
            }
        }
        return show;
    }
}
