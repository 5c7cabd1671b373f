/*
 * Base for event list screens: converts API events into EventItem rows, inserts a day header
 * before each new day, and keeps the result in upcomingEvents while observers read it through
 * eventListData. addUpcomingEvent rebuilds that list from its event rows, and getEventStatus
 * derives the caption shown for one event. Subclasses fill the list through setUpcomingEvents and
 * post it themselves.
 */
package app.upcoming.viewmodel;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.LiveData;

import app.dialog.Caption;
import app.extensions.ViewExtensions;
import app.gender.Gender;
import app.lifecycle.MutableData;
import app.location2.LocationViewModel;
import app.ui.font.TypefaceSpan;
import app.util.DateFormatter;
import app.util.PrefsStore;

import com.quarinix.R;
import com.quarinix.apiModel.Event;
import com.quarinix.apiModel.EventKt;
import com.quarinix.apiModel.User;
import com.quarinix.eventsTab.allUpcomingEvents.model.EventItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;
import org.joda.time.base.AbstractInstant;

public abstract class UpcomingEventsViewModel extends LocationViewModel {
	public final MutableData<List<EventItem>> eventListData = new MutableData<>();
	public final MutableData<EventItem> eventData = new MutableData<>();
	public final MutableData<Integer> countData = new MutableData<>();
	/**
	 * Holds event rows mixed with header rows; it may be null after an empty load.
	 */
	public List<EventItem> upcomingEvents;

	public UpcomingEventsViewModel(@NotNull Application application) {
		super(application);
	}

	public final MutableData<List<EventItem>> getEventListData() {
		return this.eventListData;
	}

	public final MutableData<Integer> getCountData() {
		return this.countData;
	}

	public final LiveData<EventItem> getEventLiveData() {
		return this.eventData;
	}

	public final LiveData<List<EventItem>> getEventListLiveData() {
		return this.eventListData;
	}

	public final LiveData<Integer> getCountLiveData() {
		return this.countData;
	}

	/**
	 * Returns null instead of an empty list for no events, so callers must handle null.
	 */
	public final List<EventItem> toEventItems(@NotNull List<Event> events) {
		List<EventItem> items = new ArrayList<>();
		if (events.isEmpty()) {
			return null;
		}

		for (Event event : events) {
			items.add(EventKt.toEventItem(event));
		}
		return items;
	}

	/**
	 * Walks the rows in order and adds a header whenever an event's day differs from the previous
	 * event's day, so the input should already be sorted by start time; null or empty input gives
	 * null.
	 */
	public final List<EventItem> addDateHeaders(List<EventItem> events) {
		List<EventItem> list;
		if (events != null && !events.isEmpty()) {
			list = events;
		} else {
			return null;
		}
		int index = 0;
		int itemCount = list.size();
		DateTime lastDate = null;

		// add date headers
		List<EventItem> datedList = new ArrayList<>();
		while (index < itemCount) {
			EventItem event = list.get(index);
			DateTime date = event.getStartTime();

			// The first row always gets a header, with empty text when its start time is null; a
			// later row with a null start gets no header.
			if (lastDate == null || (date != null && !ViewExtensions.isSameDay(date, lastDate))) {
				// add date header
				CharSequence formatted = "";
				if (date != null) {
					Context context = getApplication();
					String todayStr = context.getString(R.string.today);
					String tomorrowStr = context.getString(R.string.tomorrow);

					String dateStr;
					String dayStr;
					if (ViewExtensions.isToday(date)) {
						dayStr = todayStr;
						dateStr = "______ " + todayStr + " - " + date.toString("EEE, MMMMM dd");
					} else if (ViewExtensions.isSameDay(new DateTime().plusDays(1), date)) {
						dayStr = tomorrowStr;
						dateStr = "______ " + tomorrowStr + " - " + date.toString("EEE, MMMMM dd");
					} else {
						dayStr = date.toString("EEEE");
						dateStr = "______ " + date.toString("EEEE, MMMMM dd");
					}

					// The bold span runs from index 7, just past the 7-character underscore
					// prefix, to the end of the day word; for a day word of 8 characters, end is
					// 15.
					int start = dateStr.indexOf(dayStr);
					int end = start + dayStr.length();

					Typeface font = ResourcesCompat.getFont(context, R.font.open_sans_bold);
					// Without the font the header text stays empty, but the header row is still
					// added.
					if (font != null) {
						TypefaceSpan span = new TypefaceSpan(font);
						SpannableString spannable = new SpannableString(dateStr);
						// the day name starts right after the 7-character prefix
						spannable.setSpan(span, 7, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						formatted = spannable;
					}
				}

				// The header row is created with type value 1, and addUpcomingEvent keeps only
				// rows of type 2, so headers are dropped whenever the list is rebuilt.
				datedList.add(new EventItem(formatted, 1));
			}

			// add event item to list
			datedList.add(event);
			Long millis = date != null ? date.getMillis() : null;
			// A null start gives a null Long, and Joda treats a null instant as now, so the next
			// row is compared with the current day.
			lastDate = new DateTime(millis);
			index++;
		}

		return datedList;
	}

	public final void setUpcomingEvents(List<EventItem> list) {
		this.upcomingEvents = list;
	}

	public final MutableData<EventItem> getEventMutableData() {
		return this.eventData;
	}

	public final List<EventItem> getUpcomingEvents() {
		return this.upcomingEvents;
	}

	/**
	 * Strips headers, ignores an event the list already contains, then re-sorts, rebuilds the
	 * headers, stores the result and posts it.
	 */
	public final void addUpcomingEvent(@NotNull EventItem event) {
		List<EventItem> currentList = this.upcomingEvents;
		Iterable<EventItem> datedList = currentList != null ? new ArrayList<>(currentList) : new ArrayList<>();

		Collection<EventItem> filteredCollection = new ArrayList<>();
		for (EventItem element : datedList) {
			boolean isEvent = element.getType() == 2;
			if (isEvent) {
				filteredCollection.add(element);
			}
		}
		List<EventItem> filteredEvents = new ArrayList<>(filteredCollection);
		if (filteredEvents.contains(event)) {
			return;
		}

		filteredEvents.add(event);
		if (filteredEvents.size() > 1) {
			Collections.sort(filteredEvents);
		}

		List<EventItem> eventList = addDateHeaders(filteredEvents);
		upcomingEvents = eventList != null ? new ArrayList<>(eventList) : null;
		eventListData.post(upcomingEvents);
	}

	/**
	 * Picks one caption in a fixed order: hidden once the event is over or has started without the
	 * user attending; "Now" while an attended event runs; "You're going" for attended events; then
	 * sold out by the user's gender, a countdown in the last hour, or spots left.
	 */
	public final Caption getEventStatus(EventItem item) {
		DateTime now = item != null ? item.getStartTime() : null;
		if (now == null)
			return null;

		now = new DateTime();
		boolean expired = item.getStartTime().isBefore(now);

		AbstractInstant endTime = item.getEndTime();
		boolean over = endTime != null && endTime.isBefore(now);
		if ((expired && !item.getAttending()) || over)
			return null;

		if (item.getAttending() && expired && !over)
			return new Caption("Now", R.color.blueGem);

		if (item.getAttending()) {
			return new Caption("You're going", R.color.blueGem);
		}

		User user = PrefsStore.INSTANCE.getUser(getApp());
		Gender gender = user != null ? user.getGender() : null;

		if (item.soldOut(gender))
			return new Caption("Sold out", R.color.blueGem);

		// For a start 45 minutes ahead, timeDiff is 2,700,000 ms, which is passed to
		// formatDuration for the countdown text.
		boolean withinHour = now.isAfter(item.getStartTime().minusHours(1)) && now.isBefore(item.getStartTime());
		if (withinHour) {
			long timeDiff = item.getStartTime().getMillis() - now.getMillis();
			String time = DateFormatter.INSTANCE.formatDuration(timeDiff);
			return new Caption("In " + time, R.color.redRose);
		} else {
			int spotsLeft = item.spotsLeft(gender);
			return new Caption(spotsLeft + " spots left", R.color.redRose);
		}
	}
}
