/*
 * Receives the result of the account lookup by phone. A User means an existing account, published
 * through syncedUser; null means no account and sets the new-user flag. Both paths end the
 * submitting and verifying states.
 */
package app.phone.auth;

import com.quarinix.apiModel.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UserLoadedHandler extends Lambda implements Function1 {
	public final PhoneAuthViewModel viewModel;

	@Override
	public Object invoke(Object value) {
		User user = (User) value;

		if (user != null) {
			viewModel.phoneSubmitting.setValue(false);
			viewModel.isVerifying.setValue(false);
			viewModel.syncedUser.setValue(user);
		} else {
			viewModel.phoneSubmitting.setValue(false);
			viewModel.verifying.setValue(true);
			viewModel.isVerifying.setValue(false);
		}

		return Unit.INSTANCE;
	}

	public UserLoadedHandler(PhoneAuthViewModel viewModel) {
		super(1);
		this.viewModel = viewModel;
	}
}
