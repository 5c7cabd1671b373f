/*
 * Loads upcoming events from a Firebase callable function and publishes them as list items with
 * date headers. fetchEvents raises the loading flag and builds a request from the stored user. On
 * success it converts the returned maps into events, stores them, fills the status text of type-2
 * items and records the fetch time. On failure it maps the exception to an error message. Both
 * paths clear the loading flag, and shouldRefreshEvents uses that flag and the recorded time to
 * allow at most one fetch per minute.
 */
package app.events.viewmodel;

import android.app.Application;
import android.content.Context;

import app.upcoming.viewmodel.UpcomingEventsViewModel;
import app.gender.Gender;
import app.util.JsonMapper;
import app.util.PrefsStore;

import app.extensions.ViewExtensions;
import app.lifecycle.MutableData;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.quarinix.QuariNixApplication;
import com.quarinix.R;
import com.quarinix.apiModel.Event;
import com.quarinix.apiModel.GeoLocation;
import com.quarinix.apiModel.User;
import com.quarinix.apiModel.UserKt;
import com.quarinix.apiModel.request.GetEventsRequest;
import com.quarinix.eventsTab.allUpcomingEvents.model.EventItem;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EventsViewModel extends UpcomingEventsViewModel {

    /**
     * Epoch milliseconds of the last successful fetch, where -1 means none yet. Failures leave it
     * unchanged, so a failed fetch never delays the next one.
     */
    public long lastFetchTime = -1;

    public EventsViewModel(Application application) {
        super(application);
        if (application == null) {
            Intrinsics.checkNotNullParameter(application, "application");
            throw null;
        }
    }

    /**
     * These static accessors let the success listener and FailureHandler below reach the inherited
     * application, display text and event list. The error data is the inherited display text.
     */
    public static final QuariNixApplication getApp(EventsViewModel viewModel) {
        return viewModel.getApp();
    }

    public static final MutableData getErrorData(EventsViewModel viewModel) {
        return viewModel.getDisplayText();
    }

    public static final List getEvents(EventsViewModel viewModel) {
        return viewModel.getUpcomingEvents();
    }

    /**
     * Refresh only when no fetch is running and the last fetch is unknown or at least a minute old
     */
    public final boolean shouldRefreshEvents() {
        if (Intrinsics.areEqual(getLoading().getValue(), Boolean.valueOf(true))) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // For example, a fetch recorded at 100000 ms blocks refresh until 160000 ms, when the
        // difference reaches 60000.
        return lastFetchTime == -1 || currentTimeMillis - lastFetchTime >= 60 * 1000;
    }

    public final void fetchEvents(String flavor) {
        // Set before the request, so shouldRefreshEvents returns false until one of the listeners
        // clears it.
        getLoading().setValue(true);
        User user = PrefsStore.INSTANCE.getUser(getApp());
        GeoLocation location = user != null ? user.getLastLocation() : null;
        Gender gender;
        // Without a stored user, location and orientation are null and gender falls back to OTHER.
        // A user without a gender also gets OTHER.
        if (user == null || (gender = user.getGender()) == null) {
            gender = Gender.OTHER;
        }
        GetEventsRequest request = new GetEventsRequest(
                location,
                flavor,
                gender,
                user != null ? UserKt.orientation(user) : null,
                193121.3397471076
        );

        // JsonMapper turns the request into a map before the callable function is invoked.
        Task<HttpsCallableResult> task = FirebaseFunctions.getInstance().getHttpsCallable("getAvailableEvents").call(JsonMapper.INSTANCE.toMap(request));
        task.addOnSuccessListener(new OnSuccessListener<HttpsCallableResult>() {
            @Override
            public void onSuccess(HttpsCallableResult result) {
                HttpsCallableResult it = result;
                Intrinsics.checkNotNullExpressionValue(it, "it");
                Object obj = it.getData();
                // Any payload that is not a list, including null, is treated as a server error
                // below.
                if (!(obj instanceof List)) {
                    obj = null;
                }

                List<Map> maps = (List<Map>) obj;
                List<Event> events = null;

                if (maps != null) {
                    events = new ArrayList<Event>();

                    for (Map map : maps) {
                        Event event = JsonMapper.INSTANCE.fromMap(map, Event.class);
                        // Maps for which fromMap returns null are dropped. A list made only of
                        // such maps therefore yields an empty event list, not an error.
                        if (event != null) {
                            events.add(event);
                        }
                    }
                }

                if (events == null) {
                    MutableData errorData = getErrorData(EventsViewModel.this);
                    Context context = getApp(EventsViewModel.this);
                    errorData.setValue(context != null ? context.getString(R.string.error_server) : null);
                    getLoading().setValue(false);
                } else {
                    List<EventItem> items = addDateHeaders(toEventItems(events));
                    // The mutable copy is stored before the loop below, so the status text is
                    // written into the stored items that are then published.
                    setUpcomingEvents(items != null ? CollectionsKt.toMutableList((Collection) items) : null);

                    List<EventItem> allEvents = getEvents(EventsViewModel.this);
                    if (allEvents != null) {
                        for (EventItem item : allEvents) {
                            // Only items of type 2 get a status text from getEventStatus; all
                            // other items keep theirs.
                            if (item.getType() == 2) {
                                item.setDisplayText(getEventStatus(item));
                            }
                        }
                    }

                    getEventListData().setValue(getEvents(EventsViewModel.this));
                    getLoading().setValue(false);
                    // Recorded only on success, after publishing. Joda's clock gives the same
                    // epoch milliseconds that shouldRefreshEvents compares against
                    // System.currentTimeMillis.
                    lastFetchTime = new DateTime().getMillis();
                }
            }
        });

        final class FailureHandler extends Lambda<Unit> implements Function1<Exception, Unit> {
            public FailureHandler() {
                super(1);
            }

            @Override
            public Unit invoke(Exception o) {
                Exception it = (Exception) o;
                if (it == null) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    throw null;
                }
                MutableData errorData = getErrorData(EventsViewModel.this);
                Context context = getApp(EventsViewModel.this);

                String errorMessage = null;
                // Only one cause level is checked, so an UnknownHostException wrapped twice falls
                // through to the generic message branch.
                if (it instanceof UnknownHostException || it.getCause() instanceof UnknownHostException) {
                    errorMessage = context != null ? context.getString(R.string.error_internet) : null;

                } else if (it instanceof FirebaseAuthException && Intrinsics.areEqual(((FirebaseAuthException) it).getErrorCode(), "ERROR_USER_DISABLED")) {
                    errorMessage = context != null ? context.getString(R.string.disabled_acct_message) : null;

                } else {
                    String message = it.getMessage();
                    if (message != null) {
                        errorMessage = message;
                    } else {
                        // Falls back to the server error text when the exception has no message.
                        // With no application context, the published error is null.
                        errorMessage = context != null ? context.getString(R.string.error_server) : null;
                    }
                }
                errorData.setValue(errorMessage);
                getLoading().setValue(false);
                return Unit.INSTANCE;
            }
        }
        ViewExtensions.addFailureHandler(task, new FailureHandler());
    }

}
