/*
 * Tests event reminders end to end: loading booked events schedules one alarm per configured phase
 * and stores each reminder in PrefsStore. A later load drops reminders for events no longer
 * booked, a fired alarm posts its notification and forgets the reminder, and a boot broadcast
 * re-arms only the reminders still in the future. Alarms are inspected through the shadow
 * AlarmManager, and stored reminders through PrefsStore's map keyed by reminderKey.
 */
package com.quarinix.scheduledWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.deeplink.phase.EventPhase;
import app.deeplink.phase.ReminderScheduler;
import app.purchased.viewmodel.PurchasedEventsViewModel;
import app.util.PrefsStore;

import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.DocumentStore;
import com.quarinix.apiModel.User;
import com.quarinix.home.BTestSupport;
import com.quarinix.receiver.BootReceiver;
import com.quarinix.remoteConfig.model.PhaseConfig;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** J44 reminders from the Going load, J45 reminder notification, J46 reboot restore. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    private Application app;
    /**
     * Shadow of the system AlarmManager; its scheduled list reflects every set and cancel made by
     * the code under test.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        FirebaseApp.clearInstancesForTest();
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void goingLoadSchedulesEachPhaseAndDropsUnbookedEvents() {
        User user = BTestSupport.signedInUser();
        // Passing the user id marks the event as booked by that user, three days ahead.
        BTestSupport.event("e1", "Friday mixer", new DateTime().plusDays(3), user.getId());
        PurchasedEventsViewModel viewModel = new PurchasedEventsViewModel(app);
        viewModel.loadPurchasedEvents(user.getId());
        ShadowLooper.idleMainLooper();
        // early / soon / now from the bundled remote-config defaults, early pointing at the details
        Map<String, EventReminderItem> stored = PrefsStore.INSTANCE.getAllEventReminders(app);
        // Three phases from the bundled defaults give three stored reminders and three alarms.
        assertEquals(3, stored.size());
        assertEquals(3, alarms.getScheduledAlarms().size());
        // The lookup key is built from a probe item that shares only the event id and the EARLY
        // phase with the stored reminder.
        EventReminderItem early = stored.get(PrefsStore.INSTANCE.reminderKey(
                new EventReminderItem("t", "m", null, "e1", EventPhase.EARLY, 0)));
        assertEquals("quarinix://event/e1", early.deepLinks.get("$deeplink_path"));

        // The booking is gone on the server: the next load cancels that event's alarms.
        BTestSupport.event("e2", "Other", new DateTime().plusDays(4), user.getId());
        // Re-seeding e1 without the user id makes it unbooked, while e2 is newly booked.
        BTestSupport.event("e1", "Friday mixer", new DateTime().plusDays(3));
        viewModel.loadPurchasedEvents(user.getId());
        ShadowLooper.idleMainLooper();
        for (EventReminderItem item : PrefsStore.INSTANCE.getAllEventReminders(app).values()) {
            assertEquals("e2", item.eventId);
        }
        // Still three alarms: e2's three phases replace e1's, which were cancelled.
        assertEquals(3, alarms.getScheduledAlarms().size());

        // Cancelling everything must empty both the stored map and the scheduled alarms.
        ReminderScheduler.instance.cancelAllReminders(app);
        assertTrue(PrefsStore.INSTANCE.getAllEventReminders(app).isEmpty());
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void firedAlarmShowsTheReminderAndForgetsIt() {
        PhaseConfig soon = new PhaseConfig(EventPhase.SOON, 900L, "Starting soon", "Check in now");
        EventReminderItem reminder = EventReminderItem.factory.createItem(soon, "e7", new DateTime().plusHours(1));
        ReminderScheduler.instance.scheduleReminder(reminder, app);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The alarm's pending intent is replayed through AlarmReceiver directly, since the shadow
        // AlarmManager never fires it.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        new AlarmReceiver().onReceive(app, fired);

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Starting soon", shadowOf(shown.get(0)).getContentTitle().toString());
        Intent opens = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals("quarinix://waiting_room/e7", opens.getStringExtra("$deeplink_path"));
        // Accepts either a null or an empty map once the fired reminder is forgotten.
        assertTrue(PrefsStore.INSTANCE.getAllEventReminders(app) == null || PrefsStore.INSTANCE.getAllEventReminders(app).isEmpty());
    }

    @Test
    public void bootDropsPastRemindersAndReArmsFutureOnes() {
        Map<String, EventReminderItem> stored = new LinkedHashMap<>();
        // One reminder two hours past and one two hours ahead, stored under their reminder keys.
        EventReminderItem past = new EventReminderItem("a", "b", null, "old", EventPhase.NOW, new DateTime().minusHours(2).getMillis());
        EventReminderItem next = new EventReminderItem("a", "b", null, "new", EventPhase.SOON, new DateTime().plusHours(2).getMillis());
        stored.put(PrefsStore.INSTANCE.reminderKey(past), past);
        stored.put(PrefsStore.INSTANCE.reminderKey(next), next);
        PrefsStore.INSTANCE.saveAllEventReminders(stored, app);

        // The boot broadcast is delivered straight to the receiver.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        Map<String, EventReminderItem> left = PrefsStore.INSTANCE.getAllEventReminders(app);
        assertEquals(1, left.size());
        assertEquals("new", left.values().iterator().next().eventId);
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The re-armed alarm triggers at exactly the stored reminder time.
        assertEquals(next.time, alarms.getScheduledAlarms().get(0).triggerAtTime);
    }
}
