package app.profile;

import android.content.Context;

import app.profile.ProfileViewModel.ProfileUpdateOwner;

import u.n_2;
import u.r.b.b_2;
import u.r.c.k;

public final class ProfileErrorHandler extends k implements b_2<Exception, n_2> {

	public final ProfileUpdateOwner owner;

	public ProfileErrorHandler(Context context, ProfileUpdateOwner owner) {
		super(1);
		this.owner = owner;
	}

	/**
	 * The exception is not inspected or kept. Only getLoading().b(false) runs.
	 */
	@Override
	public n_2 a(Exception it) {
		owner.viewModel.getLoading().b(false);
		return n_2.a;
	}

}
