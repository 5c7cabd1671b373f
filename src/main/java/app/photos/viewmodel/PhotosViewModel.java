/*
 * View model for the photos screen that adds nothing to LocationViewModel. Its only code rejects a
 * null Application before the super constructor runs.
 */
package app.photos.viewmodel;

import android.app.Application;

import app.location2.LocationViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class PhotosViewModel  extends LocationViewModel {

    public PhotosViewModel(Application app) {
        super(checkApplication(app));
    }

    /**
     * Static so it can run inside the super(...) argument, before the object exists.
     */
    private static Application checkApplication(Application application) {
		if (application == null) {
			Intrinsics.checkNotNullParameter(application, "application");
			throw null;
		}
		return application;
	}
}
