/*
 * Kotlin one-argument function that passes the Position it receives to BioFragment.applyBirthday
 * for the fragment given at construction, then returns Unit.
 */
package app.bio.callback;

import app.dialog.Position;

import com.quarinix.loginWithPhone.bio.view.BioFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BioResultCallback extends Lambda<Unit> implements Function1<Position, Unit> {
	public final BioFragment fragment;

	@Override
	public Unit invoke(Position birthDate) {
		BioFragment.applyBirthday(fragment, birthDate);
		return Unit.INSTANCE;
	}

	public BioResultCallback(BioFragment fragment) {
		super(1);
		this.fragment = fragment;
	}
}
