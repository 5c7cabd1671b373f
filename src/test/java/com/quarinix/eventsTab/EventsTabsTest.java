/*
 * Starts HomeActivity with a signed-in user and seeded events, then reads the events container
 * fragment to check its four tabs. The tabs are All, Going, Saved and Past. rows selects a tab,
 * idles the looper and returns the item list of that page's fragment. names turns these items into
 * names, with date-header rows shown as "#". Further tests feed details-screen results into a
 * tab's onActivityResult to check how Going and Saved update. Another test removes every document
 * to drive the error view, then restores them and uses Try again.
 */
package com.quarinix.eventsTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.events.viewmodel.EventsViewModel;
import app.util.JsonMapper;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.DocumentStore;
import com.quarinix.R;
import com.quarinix.apiModel.User;
import com.quarinix.eventDetails.view.EventDetailsActivity;
import com.quarinix.eventsTab.allUpcomingEvents.model.EventItem;
import com.quarinix.eventsTab.base.BaseEventsFragment;
import com.quarinix.eventsTab.eventContainer.view.EventContainerFragment;
import com.quarinix.home.BTestSupport;
import com.quarinix.home.view.HomeActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** J31 tabs, J32 All, J33 Going, J34 Saved, J35 Past, and the date grouping rule. */
@RunWith(RobolectricTestRunner.class)
public class EventsTabsTest {
    private Application app;
    private HomeActivity activity;
    private EventContainerFragment container;

    @Before
    public void setUp() {
        FirebaseApp.clearInstancesForTest();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Only signs in through BTestSupport. Events must be seeded after this call and before open,
     * so the first load of the tabs sees them.
     */
    private User startHome() {
        User user = BTestSupport.signedInUser();
        return user;
    }

    /**
     * The container is found by the tag "EventContainerFragment", so open must run before rows or
     * any container access.
     */
    private void open() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        container = (EventContainerFragment) activity.getSupportFragmentManager().findFragmentByTag("EventContainerFragment");
    }

    /**
     * Selecting the tab before reading the pager's fragment makes sure that page exists and has
     * loaded its items.
     */
    private List<EventItem> rows(int tab) {
        container.selectTab(tab);
        ShadowLooper.idleMainLooper();
        BaseEventsFragment fragment = (BaseEventsFragment) container.pagerAdapter.getFragmentAt(tab);
        return fragment.getAdapter().getItems();
    }

    private static List<String> names(List<EventItem> rows) {
        List<String> out = new ArrayList<>();
        // Rows of type 1 are date headers and become "#", so a list such as "#", "Mixer A" means
        // one day group with one event.
        for (EventItem row : rows) out.add(row.getType() == 1 ? "#" : row.getName());
        return out;
    }

    @Test
    public void fourTabsAndFindDatesGoesBackToAll() {
        startHome();
        open();
        TabLayout tabs = container.getView().findViewById(R.id.eventTabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Saved", tabs.getTabAt(2).getText().toString());

        // Opening Going creates its fragment. With no bookings its empty view shows, and its
        // action button brings the pager back to item 0, the All tab.
        rows(1);
        BaseEventsFragment going = (BaseEventsFragment) container.pagerAdapter.getFragmentAt(1);
        assertEquals(View.VISIBLE, going.getCachedView(R.id.emptyView).getVisibility());
        going.getCachedView(R.id.emptyView).findViewById(R.id.actionButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((ViewPager) container.getView().findViewById(R.id.eventVp)).getCurrentItem());

        container.getView().findViewById(R.id.settingsBtn).performClick();
        assertEquals(com.quarinix.settings.SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allTabGroupsByDayShowsStatusAndOpensDetails() {
        User user = startHome();
        // Tomorrow at 19:00 and 21:00 share one day header, and the event two days later gets its
        // own. This gives "#", A, B, "#", C.
        DateTime tomorrow = new DateTime().plusDays(1).withTime(19, 0, 0, 0);
        BTestSupport.event("e1", "Mixer A", tomorrow);
        BTestSupport.event("e2", "Mixer B", tomorrow.plusHours(2), user.getId());
        BTestSupport.event("e3", "Mixer C", tomorrow.plusDays(2));
        open();

        List<EventItem> rows = rows(0);
        assertEquals(List.of("#", "Mixer A", "Mixer B", "#", "Mixer C"), names(rows));
        assertTrue(rows.get(0).getHeaderText().toString().contains("Tomorrow"));
        // An unbooked event shows how many spots are left, while the one booked by the user shows
        // "You're going".
        assertTrue(rows.get(1).getDisplayText().text.endsWith("spots left"));
        assertEquals("You're going", rows.get(2).getDisplayText().text);

        BaseEventsFragment all = (BaseEventsFragment) container.pagerAdapter.getFragmentAt(0);
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) all.getCachedView(R.id.eventsRv);
        // The list is measured and laid out at 1080 x 4000 so view holders exist. Position 1 is
        // Mixer A, because position 0 is its date header.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        ((android.view.ViewGroup) list.findViewHolderForAdapterPosition(1).itemView).getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The details screen receives the clicked row as JSON in the "event" extra.
        assertEquals("e1", JsonMapper.INSTANCE.fromIntent(next, "event", EventItem.class).getEventId());
    }

    @Test
    public void goingSavedAndPastTabsListTheirEvents() {
        User user = startHome();
        // A booking two days ahead, a favorite five days ahead and a booking seven days ago land
        // in Going, Saved and Past, each under one header.
        BTestSupport.event("booked", "Booked night", new DateTime().plusDays(2), user.getId());
        BTestSupport.event("liked", "Liked night", new DateTime().plusDays(5));
        BTestSupport.event("done", "Last week", new DateTime().minusDays(7), user.getId());
        Map<String, Object> favorite = new LinkedHashMap<>();
        favorite.put("event_id", "liked");
        favorite.put("user_id", user.getId());
        DocumentStore.add("favorite_events", favorite);
        open();

        assertEquals(List.of("#", "Booked night"), names(rows(1)));
        assertEquals(List.of("#", "Liked night"), names(rows(2)));
        assertEquals(List.of("#", "Last week"), names(rows(3)));
        // Only the upcoming booking has reminders (early, soon, now); the past one has none.
        assertEquals(3, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
    }

    @Test
    public void bookingReturnedFromDetailsAddsTheEventToGoingWithReminders() {
        startHome();
        BTestSupport.event("e1", "Mixer A", new DateTime().plusDays(2));
        open();
        // Index 1 is the first event row after the date header. Marking it as attended and passing
        // it back with request code 108 mimics a purchase returned from the details screen.
        EventItem booked = rows(0).get(1);
        booked.setAttending(true);
        Intent result = new Intent().putExtra("event_purchased", true)
                .putExtra("event", JsonMapper.INSTANCE.getGson().toJson(booked));
        container.pagerAdapter.getFragmentAt(0).onActivityResult(108, android.app.Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("#", "Mixer A"), names(rows(1)));
        assertEquals(3, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
        // The All tab refreshes the booked row; it does not open the details again.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void unsavingInTheDetailsTakesTheEventOffTheSavedTab() {
        User user = startHome();
        // Both saved events fall on the same day five days ahead, at 19:00 and 21:00, so they
        // share one header.
        DateTime day = new DateTime().plusDays(5).withTime(19, 0, 0, 0);
        BTestSupport.event("liked", "Liked night", day);
        BTestSupport.event("later", "Later night", day.plusHours(2));
        for (String eventId : List.of("liked", "later")) {
            Map<String, Object> favorite = new LinkedHashMap<>();
            favorite.put("event_id", eventId);
            favorite.put("user_id", user.getId());
            DocumentStore.add("favorite_events", favorite);
        }
        open();
        for (List<String> left : List.of(List.of("#", "Later night"), List.<String>of())) {
            // Each round unsaves the first event row. After the first round Later night is left
            // under its header, and after the second the list is empty, so the empty view shows.
            EventItem unsaved = rows(2).get(1);
            unsaved.setFavorite(false);
            Intent result = new Intent().putExtra("favorite_changed", true)
                    .putExtra("event", JsonMapper.INSTANCE.getGson().toJson(unsaved));
            container.pagerAdapter.getFragmentAt(2).onActivityResult(108, android.app.Activity.RESULT_OK, result);
            ShadowLooper.idleMainLooper();
            // The date header stays while an event is under it, and goes with the day's last one.
            assertEquals(left, names(rows(2)));
        }
        assertEquals(View.VISIBLE, ((BaseEventsFragment) container.pagerAdapter.getFragmentAt(2)).getCachedView(R.id.emptyView).getVisibility());
    }

    @Test
    public void serverErrorShowsTheErrorViewAndTryAgainReloads() {
        User user = BTestSupport.signedInUser();
        // The user document is kept before clearing, so it can be restored for the reload.
        Map<String, Object> me = DocumentStore.get("users/" + user.getId());
        // No users/{id} document: the backend rejects the caller.
        DocumentStore.clear();
        open();
        BaseEventsFragment all = (BaseEventsFragment) container.pagerAdapter.getFragmentAt(0);
        // With no user document the load fails: the list is hidden and the view model holds a
        // display text for the error.
        assertEquals(View.GONE, all.getCachedView(R.id.eventsRv).getVisibility());
        EventsViewModel viewModel = (EventsViewModel) all.getViewModel();
        assertTrue(viewModel.observeDisplayText().getValue() != null);

        // The user and one event are restored before Try again, so the reload shows one header and
        // Mixer A.
        DocumentStore.set("users/" + user.getId(), me);
        BTestSupport.event("e1", "Mixer A", new DateTime().plusDays(2));
        all.getCachedView(R.id.errorView).findViewById(R.id.tryAgainButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, all.getCachedView(R.id.eventsRv).getVisibility());
        assertEquals(List.of("#", "Mixer A"), names(all.getAdapter().getItems()));
    }
}
