package app.phone.auth;

import app.ui.base.ResultCallback;
import app.util.PrefsStore;

import com.quarinix.QuariNixApplication;
import com.quarinix.apiModel.User;
import com.quarinix.pushNotifications.FcmNotificationService;

import org.joda.time.DateTime;

public final class UserSyncCallback implements ResultCallback {
	public final PhoneAuthViewModel viewModel;
	public final User user;
	public final u.r.b.a onSuccess;

	@Override
	public void a(Object result) {
		User updatedUser = (User) result;

		PhoneAuthViewModel.loadingOf(viewModel).b(false);
		viewModel.setUpdating(false);

		// Publishes the user that was sent, not the returned one; the returned one is only
		// persisted.
		viewModel.userProfile.b(this.user);

		u.r.b.a callback = this.onSuccess;
		if (callback != null) {
			callback.invoke();
		}

		// A null result skips saving and the sync time, but the notification and handler steps
		// below still run.
		if (updatedUser != null) {
			PrefsStore.INSTANCE.saveUser(updatedUser, viewModel.getApp2());
			PrefsStore.INSTANCE.putLong2("last_user_sync_time",
					new DateTime().getMillis(), viewModel.getApp2());
		}

		FcmNotificationService.Companion.a();
		QuariNixApplication.companion.addHandler(viewModel.getHandler());
		QuariNixApplication.companion.removeHandler(viewModel.getApp2());
	}

	@Override
	public void a(Exception exception) {
		viewModel.getLoading().b(false);
		viewModel.setUpdating(false);
		viewModel.getStatusMessage().b(exception != null ? exception.getMessage() : null);
	}

	public UserSyncCallback(PhoneAuthViewModel viewModel, User user, u.r.b.a onSuccess) {
		this.viewModel = viewModel;
		this.user = user;
		this.onSuccess = onSuccess;
	}
}
