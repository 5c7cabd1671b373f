package app.profile2;

import app.util.JsonMapper;
import b.h.a.c.o.e;
import b.h.d.z.o_2;

import com.quarinix.apiModel.ProfileResponse;
import com.quarinix.apiModel.ProfileResponseKt;

import java.util.Map;

import n.o.s_2;

import u.r.c.j;

/**
 * Success callback for getProfileData. A payload that is not a map, or does not parse, ends in the
 * same error state as a failed call.
 */
public final class ProfileSuccessListener<TResult> implements e {
    public final ProfileViewModel viewModel;

    public ProfileSuccessListener(ProfileViewModel profileViewModel) {
        this.viewModel = profileViewModel;
    }

    @Override
    public final void a(Object obj) {
        o_2 result = (o_2) obj;
        j.a(result, "it");
        Object data = result.a;
        boolean isMap = data instanceof Map;
        ProfileResponse profileResponse = null;
        if (!isMap) {
            data = null;
        }
        Map map = (Map) data;
        if (map != null) {
            ProfileResponse parsedResponse = (ProfileResponse) JsonMapper.INSTANCE.fromMap(map, ProfileResponse.class);
            // Loading ends before the profile is posted, whether parsing succeeded or not.
            this.viewModel.getLoading().b((Boolean) false);
            s_2<ProfileResponse> liveData = this.viewModel.profileLiveData;
            if (parsedResponse != null) {
                // Defaults are filled in only on a parsed response. A failed parse posts null as
                // the profile.
                profileResponse = ProfileResponseKt.setDefaultsIfNull(parsedResponse);
            }
            liveData.b((ProfileResponse) profileResponse);
            if (parsedResponse == null) {
                this.viewModel.getStatusMessage().b((String) "Invalid match");
                this.viewModel.getHasError().b((Boolean) true);
                return;
            }
            return;
        }
        this.viewModel.getLoading().b((Boolean) false);
        this.viewModel.profileLiveData.b((ProfileResponse) null);
        this.viewModel.getStatusMessage().b((String) "Invalid match");
        this.viewModel.getHasError().b((Boolean) true);
    }
}
