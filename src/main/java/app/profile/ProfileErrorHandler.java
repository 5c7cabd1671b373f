/*
 * Failure callback for the account fetch that follows a successful profile update; it clears the
 * owning view model's loading flag and ignores the exception.
 */
package app.profile;

import android.content.Context;

import app.profile.ProfileViewModel.ProfileUpdateOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProfileErrorHandler extends Lambda<Unit> implements Function1<Exception, Unit> {

	public final ProfileUpdateOwner owner;

	public ProfileErrorHandler(Context context, ProfileUpdateOwner owner) {
		super(1);
		this.owner = owner;
	}

	@Override
	public Unit invoke(Exception it) {
		owner.viewModel.getLoading().setValue(false);
		return Unit.INSTANCE;
	}

}
