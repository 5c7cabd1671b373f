/*
 * checkUserEvent calls the getEventDetails function, builds EventDetails from the returned event
 * and hands it to countDown. countDown runs one Runnable now, then reposts it on a main-looper
 * Handler each second. Each tick writes the time left to countdownText until the start is reached,
 * then publishes eventDetails and stops rescheduling. onCleared removes pending ticks from the
 * shared handler so none run after the view model is gone.
 */
package app.viewmodel.event;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import app.lifecycle.MutableData;
import app.location2.LocationViewModel;
import app.util.DateFormatter;
import app.util.JsonMapper;
import app.util.PrefsStore;

import com.google.firebase.functions.FirebaseFunctions;
import com.quarinix.R;
import com.quarinix.apiModel.Event;
import com.quarinix.apiModel.request.EventDetailsRequest;
import com.quarinix.waitingRoom.model.EventDetails;

import java.util.Map;

import org.joda.time.DateTime;

/**
 * Waiting room: loads the booked event, counts down to its start once a second, and hands the
 * event's date details over when it starts (or at once, when it already started or ended).
 */
public final class WaitingRoomViewModel extends LocationViewModel {
    public final MutableData<String> countdownText = new MutableData<>();
    public final MutableData<EventDetails> eventDetails = new MutableData<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable tick;

    public WaitingRoomViewModel(Application application) {
        super(application);
    }

    public final LiveData<String> getCountdownText() {
        return countdownText;
    }

    public final LiveData<EventDetails> getEventDetails() {
        return eventDetails;
    }

    public final void checkUserEvent(String eventId) {
        getLoading().post(true);
        // A missing user id is sent as an empty string instead of failing locally.
        String userId = PrefsStore.INSTANCE.getUserId(getApp());
        FirebaseFunctions.getInstance().getHttpsCallable("getEventDetails")
                .call(JsonMapper.INSTANCE.toMap(new EventDetailsRequest(userId != null ? userId : "", eventId)))
                .addOnSuccessListener(result -> {
                    getLoading().post(false);
                    Object data = result.getData();
                    Event event = data instanceof Map ? JsonMapper.INSTANCE.fromMap((Map) data, Event.class) : null;
                    // Without start and end times there is nothing to count to, so this ends with
                    // the same message as a failed call.
                    if (event == null || event.getStartTime() == null || event.getEndTime() == null) {
                        getStatusMessage().post(getString(R.string.cant_load_event));
                        return;
                    }
                    // A missing session length becomes 0.
                    EventDetails details = new EventDetails(eventId, event.getStartTime(), event.getEndTime(), event.getOrientation(),
                            event.getSecondsPerSession() != null ? event.getSecondsPerSession() : 0L);
                    countDown(details);
                })
                .addOnFailureListener(e -> {
                    getLoading().post(false);
                    getStatusMessage().post(getString(R.string.cant_load_event));
                });
    }

    private void countDown(final EventDetails details) {
        // Drops any earlier countdown, so a repeated checkUserEvent never leaves two ticks
        // running.
        handler.removeCallbacksAndMessages(null);
        tick = new Runnable() {
            @Override
            public void run() {
                // A start of 20:00:00 and a current time of 19:58:30 give 90000 ms left.
                long msLeft = details.getStartDate().getMillis() - new DateTime().getMillis();
                // A started or ended event has zero or fewer ms left, so details go out at once
                // and nothing is reposted.
                if (msLeft <= 0) {
                    eventDetails.setValue(details);
                    return;
                }
                countdownText.setValue(DateFormatter.INSTANCE.formatDuration(msLeft));
                handler.postDelayed(this, 1000L);
            }
        };
        // The first tick runs at once on the calling thread, which is the main thread for a
        // success listener, so setValue is allowed.
        tick.run();
    }

    @Override
    protected void onCleared() {
        handler.removeCallbacksAndMessages(null);
        super.onCleared();
    }
}
