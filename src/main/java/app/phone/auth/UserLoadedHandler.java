package app.phone.auth;

import com.quarinix.apiModel.User;

import u.n_2;
import u.r.b.b_2;
import u.r.c.k;

public final class UserLoadedHandler extends k implements b_2 {
	public final PhoneAuthViewModel viewModel;

	@Override
	public Object a(Object value) {
		User user = (User) value;

		if (user != null) {
			viewModel.phoneSubmitting.b(false);
			viewModel.isVerifying.b(false);
			viewModel.syncedUser.b(user);
		} else {
			viewModel.phoneSubmitting.b(false);
			viewModel.verifying.b(true);
			viewModel.isVerifying.b(false);
		}

		return n_2.a;
	}

	public UserLoadedHandler(PhoneAuthViewModel viewModel) {
		super(1);
		this.viewModel = viewModel;
	}
}
