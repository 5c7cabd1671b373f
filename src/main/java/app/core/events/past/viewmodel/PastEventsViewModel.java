package app.core.events.past.viewmodel;

import android.app.Application;

import app.gender.DateFilter;
import app.purchased.viewmodel.PurchasedEventsViewModel;

/**
 * Past tab: the same purchased-events call as the Going tab, for past events, and without reminders.
 */
public final class PastEventsViewModel extends PurchasedEventsViewModel {
    public PastEventsViewModel(Application application) {
        super(application, DateFilter.PAST);
    }
}
