/*
 * Failure callback for the getProfileData call made by ProfileViewModel.fetchProfile. It ends
 * loading, clears the profile and shows the same invalid-match error the success listener uses for
 * an unreadable response.
 */
package app.profile2;

import com.quarinix.apiModel.ProfileResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProfileFailureHandler extends Lambda implements Function1 {
    public final ProfileViewModel viewModel;

    public ProfileFailureHandler(ProfileViewModel profileViewModel) {
        super(1);
        this.viewModel = profileViewModel;
    }

    @Override
    public Object invoke(Object obj) {
        Exception exc = (Exception) obj;
        if (exc != null) {
            this.viewModel.getLoading().setValue((Boolean) false);
            // Setting the profile to null keeps views from showing an earlier profile after a
            // failed lookup.
            this.viewModel.profileLiveData.setValue((ProfileResponse) null);
            this.viewModel.getStatusMessage().setValue((String) "Invalid match");
            this.viewModel.getHasError().setValue((Boolean) true);
            return Unit.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(exc, "it");
        throw null;
    }
}
