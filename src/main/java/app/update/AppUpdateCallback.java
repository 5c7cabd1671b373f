/*
 * A no-argument Kotlin function object. When invoked, it calls
 * AppUpdateFragment.access$openStoreFromFragment on the held fragment and returns Unit.
 */
package app.update;

import com.quarinix.update.AppUpdateFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AppUpdateCallback extends Lambda<Unit> implements Function0<Unit> {
	public final AppUpdateFragment fragment;

	public AppUpdateCallback(AppUpdateFragment fragment) {
		// The 0 passed to Lambda is the function's arity, matching Function0.
		super(0);
		this.fragment = fragment;
	}

	@Override
	public Unit invoke() {
		AppUpdateFragment.access$openStoreFromFragment(this.fragment);
		return Unit.INSTANCE;
	}
}
