/*
 * Loads purchased events through the getEventsUserPurchased callable function, turns the returned
 * maps into dated list rows and keeps local event reminders in step with them. Each
 * loadPurchasedEvents call posts either the row list or an error text, and both paths then post
 * false to the loading data. The dateFilter fixed at construction decides whether reminders are
 * touched: only FUTURE lists reschedule them. bookEvent adds one event to the list held by the
 * parent class and schedules its reminders without a reload.
 */
package app.purchased.viewmodel;

import android.app.Application;
import android.content.Context;

import app.deeplink.phase.ReminderScheduler;
import app.extensions.ViewExtensions;
import app.gender.DateFilter;
import app.lifecycle.MutableData;
import app.upcoming.viewmodel.UpcomingEventsViewModel;
import app.util.JsonMapper;
import app.util.PrefsStore;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.quarinix.R;
import com.quarinix.apiModel.Event;
import com.quarinix.apiModel.request.PurchasedEventsRequest;
import com.quarinix.eventsTab.allUpcomingEvents.model.EventItem;
import com.quarinix.remoteConfig.model.PhaseConfig;
import com.quarinix.scheduledWork.EventReminderItem;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.joda.time.DateTime;

public class PurchasedEventsViewModel extends UpcomingEventsViewModel {
    /** FUTURE for the Going tab; PastEventsViewModel asks for PAST. Only future events get reminders. */
    public final DateFilter dateFilter;

    public final void loadPurchasedEvents(String eventId) {
        // A null id is sent as an empty string, and the request also carries the date filter.
        PurchasedEventsRequest request = new PurchasedEventsRequest(
            eventId != null ? eventId : "",
            dateFilter
        );

        Task<HttpsCallableResult> task = FirebaseFunctions.getInstance()
                .getHttpsCallable("getEventsUserPurchased")
                .call(JsonMapper.INSTANCE.toMap(request));
        task.addOnSuccessListener(new OnSuccessListener<HttpsCallableResult>() {
            @Override
            public void onSuccess(HttpsCallableResult result) {
                Object output = result.getData();
                List list = Collections.emptyList();

                // A result that is not a list is treated as no events, and any element that
                // fromMap turns into null is dropped.
                List<Map> maps = output instanceof List ? (List) output : null;
                if (maps != null) {
                    list = new ArrayList();
                    Iterator mapIterator = maps.iterator();

                    while (mapIterator.hasNext()) {
                        Map map = (Map) mapIterator.next();
                        Event event = JsonMapper.INSTANCE.fromMap(map, Event.class);
                        if (event != null) {
                            list.add(event);
                        }
                    }
                }

                // The flag is set only when at least one event was parsed; nothing here ever sets
                // it back to false.
                if (!list.isEmpty()) {
                    PrefsStore.INSTANCE.putBoolean("has_booked_event", true, getApp());
                }

                // toEventItems returns null for an empty list, so with FUTURE an empty result
                // reaches scheduleReminders as null and cancels every reminder; that null also
                // passes through addDateHeaders and is posted as the list.
                List<EventItem> eventItems = PurchasedEventsViewModel.this.toEventItems(list);
                if (dateFilter == DateFilter.FUTURE) PurchasedEventsViewModel.this.scheduleReminders(eventItems);

                List<EventItem> datedList =
                    PurchasedEventsViewModel.this.addDateHeaders(eventItems);

                // Stores a fresh copy of the dated rows, or null, so that later addUpcomingEvent
                // calls start from this list.
                PurchasedEventsViewModel.this
                    .setUpcomingEvents(datedList != null ? new ArrayList<>(datedList) : null);

                PurchasedEventsViewModel.this
                    .getEventListData()
                    .post(PurchasedEventsViewModel.this.getUpcomingEvents());

                PurchasedEventsViewModel.getLoadingData(PurchasedEventsViewModel.this)
                    .post(false);
            }
        });

        ViewExtensions.addFailureHandler(task, new Function1<Exception, Unit>() { // load error handler
            @Override
            public Unit invoke(Exception it) {
                String str = null;

                if (!Collections.emptyList().isEmpty()) {
                    PrefsStore.INSTANCE.putBoolean("has_booked_event", true, getApp());
                }

                MutableData<String> message = PurchasedEventsViewModel.this.getDisplayText();
                Context context = getApp();

                // Checking the cause as well catches a missing network that arrives wrapped in
                // another exception.
                if (it instanceof UnknownHostException || it.getCause() instanceof UnknownHostException) {
                    if (context != null) {
                        str = context.getString(R.string.error_internet);
                    }
                } else if (it instanceof FirebaseAuthException
                        && "ERROR_USER_DISABLED".equals(((FirebaseAuthException) it).getErrorCode())) {
                    if (context != null) {
                        str = context.getString(R.string.disabled_acct_message);
                    }
                } else {
                    str = it.getMessage();
                    // The exception's own message wins, and error_server is used only when it has
                    // none; with no context, str stays null and null is posted.
                    if (str == null && context != null) {
                        str = context.getString(R.string.error_server);
                    }
                }

                message.post(str);
                getLoadingData(PurchasedEventsViewModel.this).post(false);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * scheduleReminder runs even when addUpcomingEvent returns early because the event is already
     * listed, and reminders of other events are left alone.
     */
    public final void bookEvent(EventItem eventItem) {
        addUpcomingEvent(eventItem);
        scheduleReminder(eventItem.getEventId(), eventItem.getStartTime());
    }

    /**
     * Defaults to FUTURE, the only filter under which loaded events get reminders.
     */
    public PurchasedEventsViewModel(Application application) {
        this(application, DateFilter.FUTURE);
    }

    public PurchasedEventsViewModel(Application application, DateFilter dateFilter) {
        super(application);
        this.dateFilter = dateFilter;
    }

    /**
     * Cancels saved reminders whose keys match none of the given events, then schedules reminders
     * for every given item. For example, with items A and B and saved keys for A and C, the A key
     * is kept, C is cancelled, and A and B are scheduled again.
     */
    public final void scheduleReminders(List<EventItem> items) {
        boolean isEmpty;

        // A null list, which is what an empty load produces, cancels all reminders and skips the
        // scheduling loop.
        if (items == null) {
            ReminderScheduler.instance.cancelAllReminders(getApp());
            return;
        } else {
            List eventIds = new ArrayList();

            Iterator itemIterator = items.iterator();
            while (itemIterator.hasNext()) {
                EventItem item = (EventItem) itemIterator.next();
                String id = item.getEventId();

                if (id != null) {
                    eventIds.add(id);
                }
            }

            // When no item has an id, no saved reminder is cancelled; the loop at the end still
            // runs and skips items with null ids.
            isEmpty = eventIds.isEmpty();
            if (!isEmpty) {
                Map savedReminders = PrefsStore.INSTANCE.getAllEventReminders(getApp());
                if (savedReminders != null) {

                    // Create mutable copy of remindersMap
                    Map remindersMap = ViewExtensions.toMutableMap(savedReminders);
                    Iterator idIterator = eventIds.iterator();
                    while (idIterator.hasNext()) {
                        String eventId = (String) idIterator.next();
                        Map filteredMap = new LinkedHashMap();

                        Set entries = remindersMap.entrySet();
                        Iterator entryIterator = entries.iterator();
                        while (entryIterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) entryIterator.next();

                            // Matching is by substring, so a key counts for an event whenever it
                            // contains that event id anywhere.
                            if (((String) entry.getKey()).contains(eventId)) {
                                filteredMap.put(entry.getKey(), entry.getValue());
                            }
                        }

                        // keep only reminders that belong to no booked event
                        Iterator keyIterator = filteredMap.keySet().iterator();
                        while (keyIterator.hasNext()) {
                            String reminderKey = (String) keyIterator.next();
                            remindersMap.remove(reminderKey);
                        }
                    }

                    // cancel reminders of events that are no longer booked
                    Set alarmsToCancel = remindersMap.entrySet();
                    Iterator cancelIterator = alarmsToCancel.iterator();
                    while (cancelIterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) cancelIterator.next();
                        // Cancels by the event id stored in the entry's value, once for each
                        // remaining entry, so an event with several saved entries is cancelled
                        // several times.
                        String reminderEventId = ((EventReminderItem) entry.getValue()).eventId;
                        ReminderScheduler.instance.cancelReminders(reminderEventId, getApp());
                    }
                }
            }
        }

        Iterator scheduleIterator = items.iterator();
        while (scheduleIterator.hasNext()) {
            EventItem item = (EventItem) scheduleIterator.next();
            scheduleReminder(item.getEventId(), item.getStartTime());
        }

    }

    /**
     * Does nothing for a null id, a null start time or a start already in the past.
     */
    public final void scheduleReminder(String eventId, DateTime startTime) {
        DateTime now = new DateTime();
        if (eventId != null && startTime != null && !startTime.isBefore(now)) {
            // Reminders already set for this event are cancelled first, so calling this again
            // replaces them.
            ReminderScheduler.instance.cancelReminders(eventId, getApp());

            List phaseConfigs =
                PrefsStore.INSTANCE.getRemoteConfig(getApplication()).getPhaseConfigs();

            if (phaseConfigs != null) {
                Iterator configIterator = phaseConfigs.iterator();
                while (configIterator.hasNext()) {
                    PhaseConfig phase = (PhaseConfig) configIterator.next();

                    EventReminderItem reminder =
                        EventReminderItem.factory.createItem(phase, eventId, startTime);

                    // Each phase config yields at most one reminder, and only those whose time is
                    // still after now are scheduled, so a phase whose time has passed is skipped
                    // even while the event is ahead.
                    if (reminder != null && (new DateTime(reminder.time)).isAfter(now)) {
                        ReminderScheduler.instance.scheduleReminder(reminder, (Context) this.getApplication());
                    }
                }
            }
        }
    }

    /**
     * Static accessor for getLoading, used by the anonymous listeners in loadPurchasedEvents.
     */
    public static final MutableData getLoadingData(PurchasedEventsViewModel viewModel) {
        return viewModel.getLoading();
    }
}
