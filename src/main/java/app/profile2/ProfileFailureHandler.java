package app.profile2;

import com.quarinix.apiModel.ProfileResponse;

import u.n_2;
import u.r.c.j;
import u.r.c.k;

/**
 * Failure callback for getProfileData. Any exception clears the profile, ends loading and shows
 * "Invalid match" with the error flag set.
 */
public final class ProfileFailureHandler extends k implements u.r.b.b_2 {
    public final ProfileViewModel viewModel;

    public ProfileFailureHandler(ProfileViewModel profileViewModel) {
        super(1);
        this.viewModel = profileViewModel;
    }

    @Override
    public Object a(Object obj) {
        Exception exc = (Exception) obj;
        if (exc != null) {
            this.viewModel.getLoading().b((Boolean) false);
            this.viewModel.profileLiveData.b((ProfileResponse) null);
            this.viewModel.getStatusMessage().b((String) "Invalid match");
            this.viewModel.getHasError().b((Boolean) true);
            return n_2.a;
        }
        // Reached only with a null exception, and this path ends by throwing.
        j.a("it");
        throw null;
    }
}
