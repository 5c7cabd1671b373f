/*
 * Passes each event item from a LiveData to the favorites view model of the fragment given at
 * construction. The type fixed at construction decides whether the item is removed or refreshed,
 * and FavoriteEventsFragment creates one instance for each stream it observes.
 */
package com.quarinix.eventsTab.savedEvents.view;

import app.events.favorite.FavoriteEventsViewModel;

import com.quarinix.eventsTab.allUpcomingEvents.model.EventItem;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class EventObserver<T> implements Observer {
    /**
     * Held as Object and cast to FavoriteEventsFragment on every change, so a fragment of any
     * other class fails with ClassCastException at the first emission.
     */
    public final Object fragment;
    // 0 removes the event, 1 refreshes its row
    public final int type;
    
    public EventObserver(int n, Object e) {
        this.type = n;
        this.fragment = e;
    }
    
    @Override
    public final void onChanged(Object e) {
        // A type other than 0 or 1 falls through to throw null, which throws NullPointerException.
        switch(this.type) {
            case 1: {
                EventItem item = (EventItem)e;
                FavoriteEventsViewModel viewModel = FavoriteEventsFragment.viewModelOf((FavoriteEventsFragment)this.fragment);
                // While the fragment has no view model, the item is dropped without any call.
                if (viewModel != null)
                {
                    Intrinsics.checkNotNullExpressionValue(item, "it");
                    viewModel.refreshEvent(item);
                    return;
                }
                return;
            }
            case 0: {
                EventItem item = (EventItem)e;
                FavoriteEventsViewModel viewModel = FavoriteEventsFragment.viewModelOf((FavoriteEventsFragment)this.fragment);
                if (viewModel != null)
                {
                    Intrinsics.checkNotNullExpressionValue(item, "it");
                    viewModel.removeEvent(item);
                    return;
                }
                return;
            }
        }
        throw null;
    }
}
