package app.profile;

import android.content.Context;

import app.profile.ProfileViewModel.FallbackUpdateCallback;

import u.n_2;
import u.r.b.b_2;
import u.r.c.k;

public final class FetchErrorHandler extends k implements b_2<Exception, n_2> {

	public final FallbackUpdateCallback owner;

	public FetchErrorHandler(Context it, FallbackUpdateCallback owner) {
		super(1);
		this.owner = owner;
	}

	/**
	 * As in ProfileErrorHandler, the exception is discarded and only getLoading().b(false) runs.
	 */
	@Override public n_2 a(Exception ignored) {
		this.owner.viewModel.getLoading().b(false);
		return n_2.a;
	}

}
