/*
 * LocationViewModel subclass that adds only a null check: a null Application makes the Kotlin
 * parameter check throw before the superclass constructor runs.
 */
package app.bio.viewmodel;

import android.app.Application;

import app.location2.LocationViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class BioViewModel extends LocationViewModel {
	private static Application requireApplication(Application application) {
		if (application == null) {
			Intrinsics.checkNotNullParameter(application, "application");
			throw null;
		}
		return application;
	}

	public BioViewModel(Application application) {
		super(requireApplication(application));
	}
}
