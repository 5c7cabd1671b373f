/*
 * Gives LocationViewModel a final subclass whose one constructor hands the Application straight to
 * it.
 */
package app.application;

import android.app.Application;

import app.location2.LocationViewModel;

public final class AppApplicationWrapper extends LocationViewModel {

    public AppApplicationWrapper(Application application) {
        super(application);
    }
}
