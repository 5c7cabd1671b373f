/*
 * Extends the location view model with loading another user's profile. fetchProfile sends the
 * target id, the current user's id and, when known, the current user's last location to the
 * getProfileData cloud function. ProfileSuccessListener and ProfileFailureHandler write the
 * outcome into profileLiveData and into the inherited loading, status and error fields.
 */
package app.profile2;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.location2.LocationViewModel;
import app.util.JsonMapper;
import app.util.PrefsStore;
import app.extensions.ViewExtensions;

import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableReference;

import com.quarinix.apiModel.GeoLocation;
import com.quarinix.apiModel.ProfileResponse;
import com.quarinix.apiModel.User;

import java.util.LinkedHashMap;
import java.util.Map;

import androidx.lifecycle.MutableLiveData;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileViewModel extends LocationViewModel {
    public final MutableLiveData<ProfileResponse> profileLiveData = new MutableLiveData<>();

    public ProfileViewModel(Application application) {
        super(application);
        if (application == null) {
            Intrinsics.checkNotNullParameter(application, "application");
            throw null;
        }
    }

    public final LiveData<ProfileResponse> getProfileLiveData() {
        return this.profileLiveData;
    }

    /**
     * Loading is set before the request and cleared by one of the two callbacks. With a null
     * target no request is made and loading is cleared at once.
     */
    public final void fetchProfile(String targetUserId) {
        GeoLocation geoLocation = null;
        getLoading().setValue(true);
        User user = PrefsStore.INSTANCE.getUser(getApplication());
        if (user != null) {
            geoLocation = user.getLastLocation();
        }
        String id = user != null ? user.getId() : null;
        if (targetUserId != null) {
            Pair[] pairs = new Pair[2];
            pairs[0] = new Pair("target_user_id", targetUserId);
            if (id == null) {
                // A missing current user is sent as an empty user_id rather than left out.
                id = "";
            }
            pairs[1] = new Pair("user_id", id);
            // Copied into a LinkedHashMap so last_location can be added, with entries keeping
            // their insertion order.
            Map data = new LinkedHashMap(ViewExtensions.mapOf(pairs));
            if (geoLocation != null) {
                JsonMapper jsonMapper = JsonMapper.INSTANCE;
                data.put("last_location", jsonMapper.toMap(geoLocation));
            }
            HttpsCallableReference reference = FirebaseFunctions.getInstance().getHttpsCallable("getProfileData");
            Task task = reference.call(data);
            task.addOnSuccessListener(new ProfileSuccessListener(this));
            ViewExtensions.addFailureHandler(task, new ProfileFailureHandler(this));
        } else {
            getLoading().setValue(false);
        }
    }
}
