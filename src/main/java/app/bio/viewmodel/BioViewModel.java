package app.bio.viewmodel;

import android.app.Application;

import app.location2.LocationViewModel;

import u.r.c.j;

public final class BioViewModel extends LocationViewModel {
	/**
	 * Rejects a null application before the superclass constructor runs; throw null ends that
	 * path.
	 */
	private static Application requireApplication(Application application) {
		if (application == null) {
			j.a("application");
			throw null;
		}
		return application;
	}

	public BioViewModel(Application application) {
		super(requireApplication(application));
	}
}
