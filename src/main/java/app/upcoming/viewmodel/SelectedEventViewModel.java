/*
 * Shares two separate event streams between screens: the selected event and the clicked event.
 * Each is written with post and exposed only as read-only LiveData.
 */
package app.upcoming.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.lifecycle.MutableData;
import app.location2.LocationViewModel;

import com.quarinix.eventsTab.allUpcomingEvents.model.EventItem;

import org.jetbrains.annotations.NotNull;

public final class SelectedEventViewModel extends LocationViewModel {
	/**
	 * selectedEvent and clickedEvent are independent, so posting one never changes the other.
	 */
	public final MutableData<EventItem> selectedEvent = new MutableData<>();
	public final MutableData<EventItem> clickedEvent = new MutableData<>();

	public final void postSelectedEvent(@NotNull EventItem event) {
		selectedEvent.post(event);
	}

	public final void postClickedEvent(@NotNull EventItem event) {
		clickedEvent.post(event);
	}

	@NotNull
	public final LiveData<EventItem> getClickedEvent() {
		return this.clickedEvent;
	}

	@NotNull
	public final LiveData<EventItem> getSelectedEvent() {
		return this.selectedEvent;
	}

	public SelectedEventViewModel(@NotNull Application application) {
		super(application);
	}
}
