/*
 * Completes the server sync started by submitNewUser, and both outcomes clear the loading
 * indicator and the updating flag that blocks resubmission. On success it publishes the locally
 * built user, runs the optional follow-up, and caches the returned user with the sync time in
 * PrefsStore. It then syncs the FCM token and channel subscriptions; on error it shows the
 * exception message.
 */
package app.phone.auth;

import app.ui.base.ResultCallback;
import app.util.PrefsStore;

import com.quarinix.QuariNixApplication;
import com.quarinix.apiModel.User;
import com.quarinix.pushNotifications.FcmNotificationService;

import kotlin.jvm.functions.Function0;

import org.joda.time.DateTime;

public final class UserSyncCallback implements ResultCallback {
	public final PhoneAuthViewModel viewModel;
	public final User user;
	public final Function0 onSuccess;

	@Override
	public void onSuccess(Object result) {
		User updatedUser = (User) result;

		PhoneAuthViewModel.loadingOf(viewModel).setValue(false);
		viewModel.setUpdating(false);

		// Publishes the user that was sent, not the server's returned copy, which is only cached
		// below.
		viewModel.userProfile.setValue(this.user);

		Function0 callback = this.onSuccess;
		if (callback != null) {
			callback.invoke();
		}

		if (updatedUser != null) {
			PrefsStore.INSTANCE.saveUser(updatedUser, viewModel.getApp2());
			PrefsStore.INSTANCE.putLong("last_user_sync_time",
					new DateTime().getMillis(), viewModel.getApp2());
		}

		FcmNotificationService.Companion.syncFcmToken(viewModel.getApp());
		QuariNixApplication.companion.subscribeToFcmChannels2(viewModel.getApp());
	}

	@Override
	public void onError(Exception exception) {
		viewModel.getLoading().setValue(false);
		viewModel.setUpdating(false);
		// A null exception leaves a null status message.
		viewModel.getStatusMessage().setValue(exception != null ? exception.getMessage() : null);
	}

	public UserSyncCallback(PhoneAuthViewModel viewModel, User user, Function0 onSuccess) {
		this.viewModel = viewModel;
		this.user = user;
		this.onSuccess = onSuccess;
	}
}
