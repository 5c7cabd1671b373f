/*
 * Failure callback for the account fetch that starts after a failed profile update; it only clears
 * the view model's loading flag and drops the exception.
 */
package app.profile;

import android.content.Context;

import app.profile.ProfileViewModel.FallbackUpdateCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FetchErrorHandler extends Lambda<Unit> implements Function1<Exception, Unit> {

	public final FallbackUpdateCallback owner;

	public FetchErrorHandler(Context it, FallbackUpdateCallback owner) {
		super(1);
		this.owner = owner;
	}

	@Override public Unit invoke(Exception ignored) {
		this.owner.viewModel.getLoading().setValue(false);
		return Unit.INSTANCE;
	}

}
