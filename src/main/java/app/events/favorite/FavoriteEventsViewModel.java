/*
 * Builds the saved-events list in one chained task: the favorite_events records of the stored user
 * give event ids, the ids are deduplicated in their first-seen order, each id gets its own
 * getEventDetails call, and all results are mapped, sorted and given date headers before being
 * posted through the inherited event list. Any failure along the chain ends in one handler that
 * posts a readable message. removeEvent later edits that same list in place and reports each
 * removed index through the count data.
 */
package app.events.favorite;

import android.app.Application;
import android.content.Context;

import app.extensions.ViewExtensions;
import app.upcoming.viewmodel.UpcomingEventsViewModel;
import app.util.JsonMapper;
import app.util.PrefsStore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.quarinix.R;
import com.quarinix.apiModel.Event;
import com.quarinix.apiModel.request.EventDetailsRequest;
import com.quarinix.eventsTab.allUpcomingEvents.model.EventItem;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

/**
 * Saved tab: the events the user marked as favourite (Firestore favorite_events), each loaded with
 * getEventDetails, grouped by date like the other tabs.
 */
public final class FavoriteEventsViewModel extends UpcomingEventsViewModel {

    public FavoriteEventsViewModel(Application application) {
        super(application);
    }

    public final void loadFavoriteEvents() {
        getLoading().post(true);
        final String userId = PrefsStore.INSTANCE.getUserId(getApp());
        // onSuccessTask runs only if the query succeeded, so a query failure skips the detail
        // calls and reaches the failure handler directly.
        Task<List<Object>> task = FirebaseFirestore.getInstance().collection("favorite_events")
                .whereEqualTo("user_id", userId)
                .get()
                .onSuccessTask(snapshot -> {
                    // One record is written per tap, so an event may be listed more than once.
                    Set<String> eventIds = new LinkedHashSet<>();
                    for (DocumentSnapshot document : snapshot.getDocuments()) {
                        String eventId = document.getString("event_id");
                        if (eventId != null) eventIds.add(eventId);
                    }
                    // The calls run concurrently; with no favourites the list is empty and
                    // whenAllSuccess completes at once with no results, so an empty list is shown.
                    List<Task<HttpsCallableResult>> calls = new ArrayList<>();
                    for (String eventId : eventIds) {
                        calls.add(FirebaseFunctions.getInstance().getHttpsCallable("getEventDetails")
                                .call(JsonMapper.INSTANCE.toMap(new EventDetailsRequest(userId != null ? userId : "", eventId))));
                    }
                    // If any single detail call fails, the whole task fails and no event is shown.
                    return Tasks.whenAllSuccess(calls);
                });
        task.addOnSuccessListener(results -> {
            List<Event> events = new ArrayList<>();
            // whenAllSuccess returns the results in the order of the calls; results that are not
            // maps or do not map to an Event are dropped.
            for (Object result : results) {
                Object data = ((HttpsCallableResult) result).getData();
                Event event = data instanceof Map ? JsonMapper.INSTANCE.fromMap((Map) data, Event.class) : null;
                if (event != null) events.add(event);
            }
            List<EventItem> items = toEventItems(events);
            if (items != null) Collections.sort(items);
            List<EventItem> datedList = addDateHeaders(items);
            // The list is copied into an ArrayList so removeEvent can remove rows from it in
            // place.
            setUpcomingEvents(datedList != null ? new ArrayList<>(datedList) : null);
            getEventListData().post(getUpcomingEvents());
            getLoading().post(false);
        });
        ViewExtensions.addFailureHandler(task, it -> {
            Context context = getApp();
            String message;
            // A missing host, directly or as the cause, means no connection; a disabled account
            // gets its own text; anything else shows the exception's message or the generic server
            // error.
            if (it instanceof UnknownHostException || it.getCause() instanceof UnknownHostException) {
                message = context.getString(R.string.error_internet);
            } else if (it instanceof FirebaseAuthException && "ERROR_USER_DISABLED".equals(((FirebaseAuthException) it).getErrorCode())) {
                message = context.getString(R.string.disabled_acct_message);
            } else {
                message = it.getMessage() != null ? it.getMessage() : context.getString(R.string.error_server);
            }
            getDisplayText().post(message);
            getLoading().post(false);
            return Unit.INSTANCE;
        });
    }

    /**
     * An event that is no longer a favourite leaves the list, and so does a date header left with no
     * event under it; BaseEventsFragment removes the row at each index given, in turn.
     */
    public final void removeEvent(EventItem item) {
        // Example with [header A, event 1, header B, event 2]: removing event 2 at index 3 leaves
        // header B last, so it is removed too and 3 then 2 are posted; removing event 1 leaves
        // header A directly above header B, so 1 then 0 are posted.
        List<EventItem> events = getUpcomingEvents();
        int index = events != null ? events.indexOf(item) : -1;
        // A row that is still a favourite, or is not in the list, leaves the list unchanged.
        if (!item.isFavorite() && index >= 0) {
            events.remove(index);
            // setValue posts synchronously, so the screen sees each index before the next removal
            // shifts the rows.
            getCountData().setValue(index);
            if (index > 0 && events.get(index - 1).getType() == EventItem.TYPE_HEADER
                    && (index == events.size() || events.get(index).getType() == EventItem.TYPE_HEADER)) {
                events.remove(index - 1);
                getCountData().setValue(index - 1);
            }
        }
    }

    /**
     * Refreshes the event's row (for example after it was booked from the details screen).
     */
    public final void refreshEvent(EventItem item) {
        // Only the single item is posted; the list held in this view model is not changed.
        getEventMutableData().post(item);
    }
}
