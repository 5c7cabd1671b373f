package app.profile;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import app.util.DateFormatter;
import app.util.JsonMapper;
import app.util.PrefsStore;
import app.location2.LocationViewModel;

import b.h.a.c.o.e;
import b.h.a.c.o.h;
import b.h.d.q.m.a.t1;
import b.h.d.z.g;

import com.quarinix.QuariNixApplication;
import com.quarinix.apiModel.ProfileResponse;
import com.quarinix.apiModel.User;
import com.quarinix.apiModel.request.UpdateProfileRequest;

import n.o.s_2;

import u.n_2;
import u.r.b.b_2;
import u.r.c.k;

public final class ProfileViewModel extends LocationViewModel {
	/**
	 * This is seeded in the constructor from the stored user, so it holds a value before any
	 * fetch.
	 */
	@NonNull public final s_2<ProfileResponse> profile = new s_2<>();

	public ProfileViewModel(@NonNull Application application) {
		super(application);

		// With no stored user, image, name and birthday pass as null. A missing job or city shows
		// as "N/S".
		User user = PrefsStore.INSTANCE.getUser(getApp());
		this.profile.b(new ProfileResponse(
				user == null ? null : user.getImageUrl(),
				user == null ? null : user.getFirstName(),
				DateFormatter.INSTANCE.ageInYears(
						DateFormatter.INSTANCE.parseDate(
								user == null ? null : user.getBirthday())
				),
				user == null || user.getJob() == null ? "N/S" : user.getJob(),
				user == null || user.getCityState() == null ? "N/S" : user.getCityState(),
				1
		));
	}

	@NonNull
	public LiveData<ProfileResponse> getProfile() {
		return this.profile;
	}

	public final void updateProfile(@NonNull UpdateProfileRequest request) {
		// An update is already running.
		if (Boolean.TRUE.equals(getLoading().a())) return;

		// Loading is set before the call starts. Both ProfileUpdateOwner and
		// FallbackUpdateCallback then fetch getMyUserAccount, and each listener they start ends
		// with getLoading().b(false).
		getLoading().b(true);
		h updateTask = g.a().a("updateProfile").a(JsonMapper.INSTANCE.toMap(request));
		updateTask.a(new ProfileUpdateOwner());
		t1.a(updateTask, new FallbackUpdateCallback());
	}

	/**
	 * This is static so the inner callbacks can reach getApp(). They stop the chain when it yields
	 * null.
	 */
	public static final QuariNixApplication applicationOf(ProfileViewModel viewModel) {
		return viewModel.getApp();
	}

	/**
	 * This and FallbackUpdateCallback pass themselves to the next listeners, which read viewModel
	 * to reach getLoading().
	 */
	final class ProfileUpdateOwner implements e {

		// Lets the follow-up listeners reach this view model.
		final ProfileViewModel viewModel = ProfileViewModel.this;

		@Override public void a(Object ignored) {
			QuariNixApplication app = applicationOf(ProfileViewModel.this);
			// Without an application there is no context for PrefsStore, so the chain ends here.
			if (app == null) {
				getLoading().b(false);
				return;
			}

			h getUserTask = g.a()
					.a("getMyUserAccount")
					.a();
			getUserTask.a(new UserSyncListener(app, this));
			t1.a(getUserTask, new ProfileErrorHandler(app, this));
		}

	}

	final class FallbackUpdateCallback extends k implements b_2<Exception, n_2> {

		// Lets the follow-up listeners reach this view model.
		final ProfileViewModel viewModel = ProfileViewModel.this;

		FallbackUpdateCallback() {
			super(1);
		}

		/**
		 * The exception is ignored, and the account is fetched anyway so the stored user can still
		 * be refreshed.
		 */
		@Override public n_2 a(Exception ignored) {
			QuariNixApplication app = applicationOf(ProfileViewModel.this);
			if (app == null) {
				getLoading().b(false);
				return n_2.a;
			}

			h getUserTask = g.a()
					.a("getMyUserAccount")
					.a();
			getUserTask.a(new UserFetchListener(app, this));
			t1.a(getUserTask, new FetchErrorHandler(app, this));
			return n_2.a;
		}

	}

}
