/*
 * Holds one event for the details screen and drives its booking. fetchEvent calls getEventDetails,
 * and setEvent stores the result in event and posts a formatted EventListing; state() derives the
 * booking state from the clock and the attendance flag, and buyButtonLabel maps that state to a
 * label. Purchase runs startPurchase, then the SKU query, then offerPurchase, which reads
 * user_credits and either posts skuDetails for confirmCredit or posts client and flow params for
 * the screen to launch, with Play answering in onPurchasesUpdated. Both paths end in book, which
 * calls addUserToEvent and reloads the event before posting the done flag and clearing the shared
 * purchase spinner.
 */
package app.core.details.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.gender.Gender;
import app.gender.PaymentForm;
import app.lifecycle.MutableData;
import app.location2.LocationViewModel;
import app.util.JsonMapper;
import app.util.PrefsStore;

import billing.sku.SkuDetailsResponseListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.quarinix.R;
import com.quarinix.apiModel.Event;
import com.quarinix.apiModel.EventKt;
import com.quarinix.apiModel.EventLocation;
import com.quarinix.apiModel.EventState;
import com.quarinix.apiModel.User;
import com.quarinix.apiModel.UserCredits;
import com.quarinix.apiModel.request.AddUserToEventRequest;
import com.quarinix.apiModel.request.EventDetailsRequest;
import com.quarinix.eventsTab.allUpcomingEvents.model.EventItem;

import event.model.EventCount;
import event.model.EventListing;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.joda.time.DateTime;

/**
 * One event's details screen: loads the event, works out its state and button, and books it, with
 * a free event credit (confirmed in CreditConfirmationSheet) or through Play Billing. It is also the
 * view model SkuDetailsResponseListener reports to.
 */
public final class EventDetailsViewModel extends LocationViewModel implements PurchasesUpdatedListener {
    /** How long before the start a booked user may check in to the waiting room. */
    public static final long CHECK_IN_MINUTES = 15;

    /**
     * The shown event, null until the first setEvent; state(), buyButtonLabel and location return
     * null while it is, and book reads it as the event to book.
     */
    public EventItem event;
    /**
     * Favourite flag of the first event set, so favoriteChanged compares against what the screen
     * opened with, not against later reloads.
     */
    public boolean initialFavorite;
    /**
     * Set only after addUserToEvent succeeds and never cleared here.
     */
    public boolean purchased;
    /**
     * Last read user_credits document; null when the read failed or the document has no data.
     * infoText and infoSuffix read it.
     */
    public UserCredits credits;
    /**
     * Created on the first startPurchase and reused afterwards; this view model is its purchases
     * listener, so results arrive in onPurchasesUpdated.
     */
    public BillingClient billingClient;

    public final MutableData<EventListing> eventDetails = new MutableData<>();
    public final MutableData<Boolean> bookedEvent = new MutableData<>();
    public final MutableData<Boolean> attendance = new MutableData<>();
    public final MutableData<Boolean> detailsLoading = new MutableData<>();
    /**
     * Carries the client together with the flow params because launching the billing flow needs an
     * Activity, which the screen has and this view model does not.
     */
    public final MutableData<Pair<BillingClient, BillingFlowParams>> purchaseResult = new MutableData<>();
    /**
     * Posted only when the user has a free event credit; the screen shows the confirmation and
     * passes the SKU back to confirmCredit.
     */
    public final MutableData<SkuDetails> skuDetails = new MutableData<>();

    public EventDetailsViewModel(Application application) {
        super(application);
    }

    public final EventItem getEvent() {
        return event;
    }

    public final EventItem eventItem() {
        return event;
    }

    public final void setEvent(EventItem item) {
        // Only the first call records initialFavorite; reloads after booking or refresh leave it
        // alone.
        if (this.event == null) {
            initialFavorite = item.isFavorite();
        }
        // The assignment must come before toListing, because toListing reads location(), which
        // reads this.event rather than its argument.
        this.event = item;
        eventDetails.post(toListing(item));
    }

    /**
     * Drives the full-screen loading dialog through detailsLoading; on failure the cant_load_event
     * message is shown and any event already set stays.
     */
    public final void loadEvent(String eventId) {
        detailsLoading.post(true);
        fetchEvent(eventId, item -> {
            setEvent(item);
            detailsLoading.post(false);
            return Unit.INSTANCE;
        }, e -> {
            getStatusMessage().post(getString(R.string.cant_load_event));
            detailsLoading.post(false);
            return Unit.INSTANCE;
        });
    }

    /**
     * Reloads the shown event (attendance, favourite) without the loading dialog; failures keep
     * what is shown.
     */
    public final void refresh() {
        if (event != null && event.getEventId() != null) {
            fetchEvent(event.getEventId(), item -> {
                setEvent(item);
                return Unit.INSTANCE;
            }, e -> Unit.INSTANCE);
        }
    }

    /**
     * Sends the stored user id, or an empty string when none is stored, with the event id. A
     * result that is not a map, or that JsonMapper cannot turn into an Event, reaches onError as
     * an IllegalStateException, so callers handle one error path.
     */
    private void fetchEvent(String eventId, Function1<EventItem, Unit> onLoaded, Function1<Exception, Unit> onError) {
        String userId = PrefsStore.INSTANCE.getUserId(getApp());
        FirebaseFunctions.getInstance().getHttpsCallable("getEventDetails")
                .call(JsonMapper.INSTANCE.toMap(new EventDetailsRequest(userId != null ? userId : "", eventId)))
                .addOnSuccessListener(result -> {
                    Object data = result.getData();
                    Event loaded = data instanceof Map ? JsonMapper.INSTANCE.fromMap((Map) data, Event.class) : null;
                    if (loaded != null) {
                        onLoaded.invoke(EventKt.toEventItem(loaded));
                    } else {
                        onError.invoke(new IllegalStateException("No event " + eventId));
                    }
                })
                .addOnFailureListener(onError::invoke);
    }

    public final LiveData<EventListing> eventDetails() {
        return eventDetails;
    }

    public final LiveData<Boolean> bookedEvent() {
        return bookedEvent;
    }

    public final LiveData<Boolean> attendance() {
        return attendance;
    }

    public final LiveData<Boolean> loading() {
        return detailsLoading;
    }

    /** The buy button's progress: on while SKU, billing or booking work runs. */
    public final LiveData<Boolean> purchaseLoading() {
        return getLoading();
    }

    public final LiveData<Pair<BillingClient, BillingFlowParams>> purchaseResult() {
        return purchaseResult;
    }

    public final LiveData<SkuDetails> skuDetails() {
        return skuDetails;
    }

    public final boolean purchased() {
        return purchased;
    }

    public final boolean favoriteChanged() {
        // False while no event is set.
        return event != null && event.isFavorite() != initialFavorite;
    }

    /**
     * Ended → PAST; booked: running → HAPPENING_NOW, within CHECK_IN_MINUTES of the start →
     * CHECK_IN_NOW, else GOING; not booked: started → PAST, no seat for the user's gender →
     * SOLD_OUT, else PURCHASABLE.
     */
    public final EventState state() {
        EventItem item = event;
        if (item == null || item.getStartTime() == null) {
            return null;
        }
        // Starts are compared with !isAfter, so the exact start instant already counts as started.
        // Example for a booked event starting 18:00: at 17:40 the check-in threshold 17:45 is
        // still after now, giving GOING; at 17:50 it is not, giving CHECK_IN_NOW; from 18:00 it is
        // HAPPENING_NOW.
        DateTime now = new DateTime();
        DateTime start = item.getStartTime();
        // A missing end time never counts as ended, so a booked event with no end stays
        // HAPPENING_NOW once it has started.
        boolean ended = item.getEndTime() != null && item.getEndTime().isBefore(now);
        if (ended) {
            return EventState.PAST;
        }
        if (item.getAttending()) {
            if (!start.isAfter(now)) return EventState.HAPPENING_NOW;
            if (!start.minusMinutes((int) CHECK_IN_MINUTES).isAfter(now)) return EventState.CHECK_IN_NOW;
            return EventState.GOING;
        }
        // An unbooked event that has started can no longer be bought, so it reports PAST even
        // before its end time.
        if (!start.isAfter(now)) {
            return EventState.PAST;
        }
        User user = PrefsStore.INSTANCE.getUser(getApp());
        if (item.soldOut(user != null ? user.getGender() : null)) {
            return EventState.SOLD_OUT;
        }
        return EventState.PURCHASABLE;
    }

    /** Title = button text, count = its background drawable. */
    public final EventCount buyButtonLabel() {
        EventState state = state();
        if (state == null) {
            return null;
        }
        int active = R.drawable.solid_rectangle_rounded_purple_14;
        int inactive = R.drawable.rectangle_rounded_silver_chalice_14;
        switch (state) {
            case PURCHASABLE:
                // The remote-config text is used only when it is non-empty; otherwise the label is
                // "Buy".
                String buyText = PrefsStore.INSTANCE.getRemoteConfig(getApp()).getBuyButtonText();
                return new EventCount(buyText != null && !buyText.isEmpty() ? buyText : "Buy", active);
            case CHECK_IN_NOW:
                return new EventCount("Check in", active);
            case HAPPENING_NOW:
                return new EventCount("Join now", active);
            case GOING:
                return new EventCount("You're going", inactive);
            case SOLD_OUT:
                return new EventCount("Sold out", inactive);
            // PAST gets this label through the default branch.
            default:
                return new EventCount("Event ended", inactive);
        }
    }

    /**
     * Looks the product up in Play Billing; SkuDetailsResponseListener reports failures. With a
     * free event credit the confirmation sheet is shown (skuDetails), otherwise the billing flow.
     */
    public final void startPurchase(String productId) {
        // The spinner is turned on before the null check, so the early return turns it off again.
        getLoading().post(true);
        if (productId == null) {
            getStatusMessage().post(getString(R.string.something_went_wrong));
            getLoading().post(false);
            return;
        }
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(getApp()).setListener(this).enablePendingPurchases().build();
        }
        final SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(productId))
                .setType(BillingClient.SkuType.INAPP)
                .build();
        // onBillingSetupFinished queries the SKU without looking at billingResult;
        // SkuDetailsResponseListener gets whatever the query returns and passes a found SKU to
        // offerPurchase.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener(EventDetailsViewModel.this, sku -> {
                    offerPurchase((SkuDetails) sku);
                    return Unit.INSTANCE;
                }));
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void offerPurchase(SkuDetails sku) {
        String userId = PrefsStore.INSTANCE.getUserId(getApp());
        // A failed read or a document without data leaves credits null and takes the paid path.
        // Example: freeEventCount 2 posts skuDetails and keeps the spinner on until
        // confirmCredit's booking ends; 0 or null posts purchaseResult and turns the spinner off.
        FirebaseFirestore.getInstance().document("user_credits/" + userId).get()
                .addOnCompleteListener(task -> {
                    Map<String, Object> data = task.isSuccessful() && task.getResult() != null ? task.getResult().getData() : null;
                    credits = data != null ? JsonMapper.INSTANCE.fromMap(data, UserCredits.class) : null;
                    if (credits != null && credits.getFreeEventCount() != null && credits.getFreeEventCount() > 0) {
                        skuDetails.post(sku);
                    } else {
                        purchaseResult.post(new Pair<>(billingClient, BillingFlowParams.newBuilder().setSkuDetails(sku).build()));
                        getLoading().post(false);
                    }
                });
    }

    /** Books the event with one free event credit. */
    public final void confirmCredit(SkuDetails sku) {
        getLoading().post(true);
        // The free-credit path sends no order id and signals attendance, while the paid path
        // signals bookedEvent, so the screen can tell the two apart.
        book(PaymentForm.FREE_CREDIT, null, attendance);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled or failed purchase, a null list or no current event only turns the spinner
        // off, since there is no product id to match against.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null || event == null) {
            getLoading().post(false);
            return;
        }
        // Only purchases whose SKU equals the event's product id are booked, each with its own
        // addUserToEvent call and order id.
        for (final Purchase purchase : purchases) {
            if (purchase.getSku() != null && purchase.getSku().equals(event.getProductId())) {
                getLoading().post(true);
                book(PaymentForm.GOOGLE_PLAY_BILLING, purchase.getOrderId(), bookedEvent);
                // A seat is bought once per event, so the product can be bought again for another.
                billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), (result, token) -> {
                });
            }
        }
    }

    private void book(PaymentForm paymentForm, String orderId, final MutableData<Boolean> done) {
        // The event is captured once, so the success callback marks and reloads the event that was
        // booked even if setEvent runs in between.
        final EventItem item = event;
        User user = PrefsStore.INSTANCE.getUser(getApp());
        // Without a stored user or gender the request goes out as Gender.OTHER, and a missing
        // image URL as an empty string.
        Gender gender = user != null && user.getGender() != null ? user.getGender() : Gender.OTHER;
        String imageUrl = user != null && user.getImageUrl() != null ? user.getImageUrl() : "";
        AddUserToEventRequest request = new AddUserToEventRequest(item.getEventId(), gender, imageUrl, paymentForm,
                item.getProductId(), PrefsStore.INSTANCE.getUserId(getApp()), orderId);
        FirebaseFunctions.getInstance().getHttpsCallable("addUserToEvent").call(JsonMapper.INSTANCE.toMap(request))
                .addOnSuccessListener(result -> {
                    purchased = true;
                    // Marked attending on the captured item before the reload, so if the reload
                    // fails and this item is still the current event, state() already reports it
                    // as booked.
                    item.setAttending(true);
                    // The details are reloaded first, so the new attendee list is shown with the new state.
                    fetchEvent(item.getEventId(), loaded -> {
                        setEvent(loaded);
                        done.post(true);
                        getLoading().post(false);
                        return Unit.INSTANCE;
                    }, e -> {
                        done.post(true);
                        getLoading().post(false);
                        return Unit.INSTANCE;
                    });
                })
                .addOnFailureListener(e -> {
                    // The server's message is shown when the exception has one, else the generic
                    // text.
                    getStatusMessage().post(e.getMessage() != null ? e.getMessage() : getString(R.string.something_went_wrong));
                    getLoading().post(false);
                });
    }

    public final String infoText() {
        Integer count = credits != null ? credits.getFreeEventCount() : null;
        // Example: a count of 1 gives "You have 1 free event.", 3 gives "You have 3 free events.";
        // with no credits read, or a null count, the result is null.
        return count == null ? null : "You have " + count + (count == 1 ? " free event." : " free events.");
    }

    public final String infoSuffix() {
        // Present whenever a credits document was read, even if its count is zero.
        return credits == null ? null : "Use one to book this event.";
    }

    public final Float infoTextSize() {
        return null;
    }

    /** The event's place as text for a map search, or its city. */
    public final String location() {
        EventItem item = event;
        if (item == null) {
            return null;
        }
        EventLocation location = item.getLocation();
        // Example: minor region Brooklyn and major region NY give "Brooklyn, NY"; only one of them
        // gives that one; neither gives the event's city.
        if (location != null && (location.getMinorRegion() != null || location.getMajorRegion() != null)) {
            if (location.getMinorRegion() == null) return location.getMajorRegion();
            if (location.getMajorRegion() == null) return location.getMinorRegion();
            return location.getMinorRegion() + ", " + location.getMajorRegion();
        }
        return item.getCity();
    }

    private EventListing toListing(EventItem item) {
        DateTime start = item.getStartTime();
        Double price = item.getPriceDollars();
        String region = location();
        // Empty strings and 0 stand in for missing fields. The start is formatted in US English,
        // for example "Friday, March 7 at 7:30 PM", and a price of 12.5 becomes "$12.50".
        return new EventListing(
                item.getName() != null ? item.getName() : "",
                item.getSubTitle() != null ? item.getSubTitle() : "",
                item.getSecondsPerSession() != null ? item.getSecondsPerSession() : 0L,
                start != null ? start.toString("EEEE, MMMM d 'at' h:mm a", Locale.US) : "",
                region != null ? region : "",
                price != null ? String.format(Locale.US, "$%.2f", price) : "",
                item.getDescription() != null ? item.getDescription() : "",
                item.isFavorite(),
                item.getOrderedAttendance());
    }
}
