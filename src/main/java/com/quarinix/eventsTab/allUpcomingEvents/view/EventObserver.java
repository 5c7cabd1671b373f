/*
 * Observer that forwards each LiveData value, cast to EventItem, to an AllEventsFragment. The type
 * chosen at construction decides whether the event replaces its row in the list or opens its
 * details. The fragment is held as Object and cast on every change, so it must be an
 * AllEventsFragment.
 */
package com.quarinix.eventsTab.allUpcomingEvents.view;

import androidx.lifecycle.Observer;

import com.quarinix.eventsTab.allUpcomingEvents.model.EventItem;

public final class EventObserver<T> implements Observer {
    // 0 updates the event in the list, 1 opens the event
    public final int type;
    public final Object fragment;

    @Override
    public final void onChanged(Object it) {
        // Values are cast without checks, so a value that is not an EventItem fails with
        // ClassCastException.
        switch (this.type) {
            case 0: {
                EventItem updatedEvent = (EventItem) it;
                AllEventsFragment target = (AllEventsFragment) this.fragment;
                target.updateEventItem(updatedEvent);
                return;
            }
            case 1: {
                EventItem selectedEvent = (EventItem) it;
                ((AllEventsFragment) this.fragment).openEvent(selectedEvent);
                return;
            }
            default:
                // Any type other than 0 or 1 throws here.
                throw null;
        }

    }

    public EventObserver(int type, Object fragment) {
        this.type = type;
        this.fragment = fragment;
    }
}
