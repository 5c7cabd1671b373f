/*
 * Routes each emitted EventItem to a GoingFragment through that fragment's static accessors,
 * taking the path picked by the kind fixed at construction.
 */
package com.quarinix.eventsTab.goingEvents.view;

import androidx.lifecycle.Observer;

import app.purchased.viewmodel.PurchasedEventsViewModel;

import com.quarinix.eventsTab.allUpcomingEvents.model.EventItem;

public final class GoingObserver<T> implements Observer {
    // 0 books the selected event, 1 shows the clicked event
    public final int kind;
    /**
     * Held as an Object and cast to GoingFragment on every change, so it must be one.
     */
    public final Object target;

    @Override
    public final void onChanged(Object o) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            EventItem item = (EventItem) o;
            GoingFragment.showEventOf((GoingFragment) target, item);
            return;
        }
        EventItem item = (EventItem) o;
        PurchasedEventsViewModel viewModel = GoingFragment.viewModelOf((GoingFragment) target);
        // Booking is skipped when the fragment has no view model.
        if (viewModel != null) {
            viewModel.bookEvent(item);
        }
    }

    public GoingObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
