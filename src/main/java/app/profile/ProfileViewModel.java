/*
 * Holds the profile shown to the user and runs profile updates through Firebase callable
 * functions. updateProfile sets the loading flag and calls updateProfile; on either outcome it
 * then fetches the account with getMyUserAccount. Success goes through ProfileUpdateOwner to
 * UserSyncListener, and failure goes through FallbackUpdateCallback to UserFetchListener; both
 * listeners store the fetched user. Each terminal path clears the loading flag, and that flag also
 * serves as the guard against overlapping updates.
 */
package app.profile;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import app.util.DateFormatter;
import app.util.JsonMapper;
import app.util.PrefsStore;
import app.location2.LocationViewModel;

import app.extensions.ViewExtensions;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctions;

import com.quarinix.QuariNixApplication;
import com.quarinix.apiModel.ProfileResponse;
import com.quarinix.apiModel.User;
import com.quarinix.apiModel.request.UpdateProfileRequest;

import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProfileViewModel extends LocationViewModel {
	@NonNull public final MutableLiveData<ProfileResponse> profile = new MutableLiveData<>();

	public ProfileViewModel(@NonNull Application application) {
		super(application);

		// Seeds profile from the stored user; with no stored user, image, name and birthday are
		// null, and job and city fall back to N/S.
		User user = PrefsStore.INSTANCE.getUser(getApp());
		this.profile.setValue(new ProfileResponse(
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
		if (Boolean.TRUE.equals(getLoading().getValue())) return;

		// Set before the call so that a second updateProfile arriving meanwhile returns early;
		// setValue must be called on the main thread.
		getLoading().setValue(true);
		// The request is converted to a map by JsonMapper before being sent.
		Task updateTask = FirebaseFunctions.getInstance().getHttpsCallable("updateProfile").call(JsonMapper.INSTANCE.toMap(request));
		updateTask.addOnSuccessListener(new ProfileUpdateOwner());
		ViewExtensions.addFailureHandler(updateTask, new FallbackUpdateCallback());
	}

	/**
	 * Static accessor used by the inner callbacks; the app it returns may be null, which they
	 * check.
	 */
	public static final QuariNixApplication applicationOf(ProfileViewModel viewModel) {
		return viewModel.getApp();
	}

	final class ProfileUpdateOwner implements OnSuccessListener {

		// Lets the follow-up listeners reach this view model.
		final ProfileViewModel viewModel = ProfileViewModel.this;

		@Override public void onSuccess(Object ignored) {
			QuariNixApplication app = applicationOf(ProfileViewModel.this);
			// Without an app there is no context to store the fetched user into, so loading ends
			// here.
			if (app == null) {
				getLoading().setValue(false);
				return;
			}

			Task getUserTask = FirebaseFunctions.getInstance()
					.getHttpsCallable("getMyUserAccount")
					.call();
			getUserTask.addOnSuccessListener(new UserSyncListener(app, this));
			ViewExtensions.addFailureHandler(getUserTask, new ProfileErrorHandler(app, this));
		}

	}

	final class FallbackUpdateCallback extends Lambda<Unit> implements Function1<Exception, Unit> {

		// Lets the follow-up listeners reach this view model.
		final ProfileViewModel viewModel = ProfileViewModel.this;

		FallbackUpdateCallback() {
			super(1);
		}

		/**
		 * The exception's message is shown, and the account is fetched anyway so the stored user can
		 * still be refreshed.
		 */
		@Override public Unit invoke(Exception exception) {
			// A null exception posts a null message.
			getStatusMessage().setValue(exception != null ? exception.getMessage() : null);
			QuariNixApplication app = applicationOf(ProfileViewModel.this);
			if (app == null) {
				getLoading().setValue(false);
				return Unit.INSTANCE;
			}

			Task getUserTask = FirebaseFunctions.getInstance()
					.getHttpsCallable("getMyUserAccount")
					.call();
			getUserTask.addOnSuccessListener(new UserFetchListener(app, this));
			ViewExtensions.addFailureHandler(getUserTask, new FetchErrorHandler(app, this));
			return Unit.INSTANCE;
		}

	}

}
