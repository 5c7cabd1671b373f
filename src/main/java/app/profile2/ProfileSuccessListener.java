/*
 * Success callback for getProfileData. It maps the returned data to a ProfileResponse, fills
 * defaults for missing fields and publishes the result on the view model's profileLiveData.
 * Loading is switched off on every path. When the data is not a map or cannot be parsed, the
 * profile is set to null and the status message and error flag report an invalid match, the same
 * state ProfileFailureHandler produces.
 */
package app.profile2;

import app.util.JsonMapper;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.functions.HttpsCallableResult;

import com.quarinix.apiModel.ProfileResponse;
import com.quarinix.apiModel.ProfileResponseKt;

import java.util.Map;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileSuccessListener<TResult> implements OnSuccessListener {
    public final ProfileViewModel viewModel;

    public ProfileSuccessListener(ProfileViewModel profileViewModel) {
        this.viewModel = profileViewModel;
    }

    @Override
    public final void onSuccess(Object obj) {
        HttpsCallableResult result = (HttpsCallableResult) obj;
        Intrinsics.checkNotNullExpressionValue(result, "it");
        Object data = result.getData();
        boolean isMap = data instanceof Map;
        ProfileResponse profileResponse = null;
        if (!isMap) {
            data = null;
        }
        Map map = (Map) data;
        if (map != null) {
            ProfileResponse parsedResponse = (ProfileResponse) JsonMapper.INSTANCE.fromMap(map, ProfileResponse.class);
            // Loading stops before the profile is published, so observers see loading end even
            // when parsing failed.
            this.viewModel.getLoading().setValue((Boolean) false);
            MutableLiveData<ProfileResponse> liveData = this.viewModel.profileLiveData;
            if (parsedResponse != null) {
                // Defaults are filled only for a parsed response; a failed parse leaves
                // profileResponse null.
                profileResponse = ProfileResponseKt.setDefaultsIfNull(parsedResponse);
            }
            liveData.setValue((ProfileResponse) profileResponse);
            // A failed parse publishes null first and then raises the error, so views see an empty
            // profile with the message.
            if (parsedResponse == null) {
                this.viewModel.getStatusMessage().setValue((String) "Invalid match");
                this.viewModel.getHasError().setValue((Boolean) true);
                return;
            }
            return;
        }
        this.viewModel.getLoading().setValue((Boolean) false);
        this.viewModel.profileLiveData.setValue((ProfileResponse) null);
        this.viewModel.getStatusMessage().setValue((String) "Invalid match");
        this.viewModel.getHasError().setValue((Boolean) true);
    }
}
