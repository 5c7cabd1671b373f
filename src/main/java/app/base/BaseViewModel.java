package app.base;

import android.app.Application;

import app.location2.LocationViewModel;

/**
 * View model of screens that need only what every screen has (LocationViewModel).
 */
public class BaseViewModel extends LocationViewModel {
    public BaseViewModel(Application application) {
        super(application);
    }
}
