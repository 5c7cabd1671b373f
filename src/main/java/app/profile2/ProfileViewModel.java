package app.profile2;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.location2.LocationViewModel;
import app.util.JsonMapper;
import app.util.PrefsStore;
import b.h.d.q.m.a.t1;
import b.h.d.z.g;
import b.h.d.z.n_2;

import com.quarinix.apiModel.GeoLocation;
import com.quarinix.apiModel.ProfileResponse;
import com.quarinix.apiModel.User;

import java.util.LinkedHashMap;
import java.util.Map;

import n.o.s_2;

import u.h;
import u.r.c.j;

/**
 * Adds profile loading to the inherited location state. Results come back through profileLiveData
 * and the inherited loading, status and error values.
 */
public final class ProfileViewModel extends LocationViewModel {
    public final s_2<ProfileResponse> profileLiveData = new s_2<>();

    public ProfileViewModel(Application application) {
        super(application);
        if (application == null) {
            j.a("application");
            throw null;
        }
    }

    public final LiveData<ProfileResponse> getProfileLiveData() {
        return this.profileLiveData;
    }

    public final void fetchProfile(String targetUserId) {
        GeoLocation geoLocation = null;
        // Loading is raised before the target is checked. With a null target no request is sent.
        getLoading().b((Boolean) true);
        User user = PrefsStore.INSTANCE.getUser(d());
        if (user != null) {
            geoLocation = user.getLastLocation();
        }
        String id = user != null ? user.getId() : null;
        if (targetUserId != null) {
            h[] pairs = new h[2];
            pairs[0] = new h("target_user_id", targetUserId);
            if (id == null) {
                // user_id is always sent, and it is empty when no user is stored.
                id = "";
            }
            pairs[1] = new h("user_id", id);
            Map data = new LinkedHashMap(t1.b(pairs.length));
            t1.a(data, pairs);
            // last_location is added only when the stored user has one.
            if (geoLocation != null) {
                JsonMapper jsonMapper = JsonMapper.INSTANCE;
                data.put("last_location", jsonMapper.toMap(geoLocation));
            }
            n_2 reference = g.a().a("getProfileData");
            b.h.a.c.o.h task = reference.a.a(reference.b, data, reference.c);
            task.a(new ProfileSuccessListener(this));
            t1.a(task, new ProfileFailureHandler(this));
        }
    }
}
