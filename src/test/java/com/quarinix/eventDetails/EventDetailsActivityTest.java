/*
 * Opens EventDetailsActivity for one seeded event, "e1", and drives its buttons to check the shown
 * fields, saving and unsaving, booking, the map and share intents. setUp clears Firebase and the
 * billing store and signs in a user through BTestSupport. It then seeds the event and a matching
 * "event_ticket" product, so each test starts from the same documents. Booking is checked in
 * DocumentStore through the event's ordered_attendance seats, and the result sent back to the
 * caller is read from the activity's shadow on back press.
 */
package com.quarinix.eventDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.StandInStore;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.DocumentStore;
import com.quarinix.R;
import com.quarinix.apiModel.User;
import com.quarinix.eventDetails.view.CreditConfirmationSheet;
import com.quarinix.eventDetails.view.EventDetailsActivity;
import com.quarinix.home.BTestSupport;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** J36 details, J37 save/unsave, J38 booking (credit and Play Billing), J39 map, J40 share. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailsActivityTest {
    private Application app;
    private User user;

    @Before
    public void setUp() {
        FirebaseApp.clearInstancesForTest();
        StandInStore.clearForTest();
        app = RuntimeEnvironment.getApplication();
        user = BTestSupport.signedInUser();
        BTestSupport.event("e1", "Friday mixer", new DateTime().plusDays(2));
        // The product id matches the event's product_id. The micros price is 15,000,000 /
        // 1,000,000 = 15 USD, in line with the "$15.00" label.
        StandInStore.addProduct("event_ticket", BillingClient.SkuType.INAPP, "$15.00", 15000000L, "USD", "Event ticket");
    }

    /**
     * Starts the activity with the "event_id" extra set to e1, then idles the looper so the loaded
     * event is bound before the caller reads any views.
     */
    private EventDetailsActivity open() {
        EventDetailsActivity activity = Robolectric.buildActivity(EventDetailsActivity.class,
                new Intent(app, EventDetailsActivity.class).putExtra("event_id", "e1")).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String text(EventDetailsActivity activity, int id) {
        // Reads the text of the TextView with the given id; the cast fails if that view is not a
        // TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view, then idles so the work the click posted has finished before the caller
     * asserts.
     */
    private void click(EventDetailsActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The user is booked when any seat in the event's ordered_attendance has their id as user_id.
     */
    private boolean booked() {
        for (Object seat : (List<?>) DocumentStore.get("events/e1").get("ordered_attendance")) {
            if (user.getId().equals(((Map<?, ?>) seat).get("user_id"))) return true;
        }
        return false;
    }

    @Test
    public void showsTheEventLoadedFromItsId() {
        EventDetailsActivity activity = open();
        assertEquals("Friday mixer", text(activity, R.id.header));
        // The seeded 300 seconds_per_session shows as 300 / 60 = 5 minutes.
        assertEquals("5 minutes per date", text(activity, R.id.clockInfoText));
        assertEquals("$15.00", text(activity, R.id.priceText));
        assertEquals("Springfield", text(activity, R.id.locationText));
        assertEquals("Buy", text(activity, R.id.buyButton));
    }

    @Test
    public void descriptionOfManyShortLinesIsCutToThreeWithTheExpandLabel() {
        // Copies the stored fields into a new map so only the description changes before the
        // document is written back.
        Map<String, Object> event = new LinkedHashMap<>(DocumentStore.get("events/e1"));
        event.put("description", "One<br>two<br>three<br>four<br>five");
        DocumentStore.set("events/e1", event);
        EventDetailsActivity activity = open();
        // Waits a further 200 ms so the text is cut after layout. The five <br>-separated lines
        // are cut to the first three, followed by the expand label.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        String shown = text(activity, R.id.contentText);
        assertTrue(shown, shown.startsWith("One\ntwo\nthree") && shown.endsWith(activity.getLabelExpand()));
    }

    @Test
    public void heartSavesAndUnsavesTheEvent() {
        EventDetailsActivity activity = open();
        // Save adds one favorite_events document and unsave removes it. The third click saves
        // again, and on back press the result carries favorite_changed as true.
        click(activity, R.id.favButton);
        assertEquals(1, DocumentStore.list("favorite_events").size());
        click(activity, R.id.favButton);
        assertEquals(0, DocumentStore.list("favorite_events").size());
        click(activity, R.id.favButton);
        activity.onBackPressed();
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("favorite_changed", false));
    }

    @Test
    public void freeCreditBooksAfterConfirmation() {
        // One free credit makes Buy show the confirmation sheet instead of billing. Confirming
        // uses the credit, which goes from 1 to 0, and books the seat.
        DocumentStore.set("user_credits/" + user.getId(), Collections.singletonMap("free_event_count", 1));
        EventDetailsActivity activity = open();
        click(activity, R.id.buyButton);
        CreditConfirmationSheet sheet = (CreditConfirmationSheet) activity.getSupportFragmentManager()
                .findFragmentByTag(CreditConfirmationSheet.class.getName());
        assertEquals("$15.00", sheet.priceLabel.getText().toString());
        sheet.onClickConfirm();
        ShadowLooper.idleMainLooper();

        assertTrue(booked());
        assertEquals(0L, ((Number) DocumentStore.get("user_credits/" + user.getId()).get("free_event_count")).longValue());
        assertEquals("You're going", text(activity, R.id.buyButton));
        activity.onBackPressed();
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("event_purchased", false));
    }

    @Test
    public void withoutCreditPlayBillingPaysAndBooks() {
        // With purchases allowed, the billing flow completes, books the seat and writes one orders
        // document.
        StandInStore.setPurchasesAllowed(true);
        EventDetailsActivity activity = open();
        click(activity, R.id.buyButton);
        ShadowLooper.idleMainLooper();
        assertTrue(booked());
        assertEquals(1, DocumentStore.list("orders").size());
    }

    @Test
    public void unpaidStoreLeavesTheEventUnbooked() {
        // With purchases not allowed, the buy click leaves no seat and the button still reads Buy.
        EventDetailsActivity activity = open();
        click(activity, R.id.buyButton);
        assertTrue(!booked());
        assertEquals("Buy", text(activity, R.id.buyButton));
    }

    @Test
    public void locationOpensAMapAndShareSendsTheEventLink() {
        EventDetailsActivity activity = open();
        click(activity, R.id.locationText);
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The map intent queries the event's city at coordinates 0,0.
        assertEquals("geo:0,0?q=Springfield", map.getData().toString());

        click(activity, R.id.shareButton);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Share starts a chooser whose wrapped send intent carries the event link, ending with
        // deeplink_path=event/e1.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("deeplink_path=event/e1"));
    }
}
