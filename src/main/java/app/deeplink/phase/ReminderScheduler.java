/*
 * Schedules and cancels one alarm per event and phase, and keeps a copy of each scheduled reminder
 * in PrefsStore. scheduleReminder serializes the reminder to JSON with Gson, puts it on a
 * broadcast intent for AlarmReceiver, sets an alarm at reminder.time and adds the reminder to the
 * saved map. Cancelling rebuilds the same intent identity from the event id and phase through
 * buildActionName, cancels the matching alarm and removes the stored entry. The shared instance is
 * created once in the static initializer.
 */
package app.deeplink.phase;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.util.JsonMapper;
import app.util.PrefsStore;
import app.extensions.ViewExtensions;

import com.quarinix.scheduledWork.AlarmReceiver;
import com.quarinix.scheduledWork.EventReminderItem;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ReminderScheduler {
    public static final ReminderScheduler instance;

    static {
        ReminderScheduler scheduler = new ReminderScheduler();
        instance = scheduler;
    }

    public final void scheduleReminder(EventReminderItem reminder, Context context) {
        if (reminder == null) {
            Intrinsics.checkNotNullParameter(reminder, "reminder");
            throw null;
        } else {
            // Every PendingIntent here uses request code 0, and Android matches them by action and
            // component, not by extras. The action string is therefore what gives each event and
            // phase pair its own alarm. Scheduling the same pair again replaces the JSON extra of
            // the existing PendingIntent instead of adding a second alarm.
            String actionName = this.buildActionName(reminder.eventId, reminder.phase);
            Intent alarmIntent = new Intent(context, AlarmReceiver.class);
            alarmIntent.setAction(actionName);
            String reminderJson = JsonMapper.INSTANCE.getGson().toJson(reminder);
            alarmIntent.putExtra("eventNotification", reminderJson);
            // 134217728 = FLAG_UPDATE_CURRENT
            PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, 134217728);
            AlarmManager alarmManager;
            if (context != null) {
                // "alarm" is the ALARM_SERVICE name. With a null context no alarm is set, and the
                // reminder is also not stored.
                alarmManager = (AlarmManager) context.getSystemService("alarm");
            } else {
                alarmManager = null;
            }

            if (alarmManager != null) {
                // RTC_WAKEUP with a 10 second delivery window
                alarmManager.setWindow(0, reminder.time, 10000L, alarmPendingIntent);
            }

            PrefsStore prefsStore = PrefsStore.INSTANCE;
            if (context != null) {
                // The stored map is loaded, made mutable, extended and then saved back whole. A
                // null load starts from an empty LinkedHashMap.
                Map<String, EventReminderItem> reminders = prefsStore.getAllEventReminders(context);
                Map reminders2;
                if (reminders != null) {
                    reminders2 = ViewExtensions.toMutableMap(reminders);
                } else {
                    reminders2 = (Map) (new LinkedHashMap());
                }

                String reminderKey = prefsStore.reminderKey(reminder);
                // An entry already under the same key is replaced.
                reminders2.put(reminderKey, reminder);
                prefsStore.saveAllEventReminders(reminders2, context);
            }

        }
    }

    public final void cancelReminders(String eventId, Context context) {
        if (eventId == null) {
            Intrinsics.checkNotNullParameter(eventId, "eventId");
            throw null;
        } else {
            // One intent is reused for every phase. Only its action changes on each pass.
            Intent reminderIntent = new Intent(context, AlarmReceiver.class);
            AlarmManager alarmManager;
            if (context != null) {
                alarmManager = (AlarmManager) context.getSystemService("alarm");
            } else {
                alarmManager = null;
            }

            // All four phases are tried, UNKNOWN included, so any alarm of this event is cancelled
            // and its stored entry removed, even for phases that were never scheduled.
            EventPhase[] phases = EventPhase.values();
            int phaseCount = phases.length;

            for (int index = 0; index < phaseCount; ++index) {
                EventPhase phase = phases[index];
                String actionName = this.buildActionName(eventId, phase);
                reminderIntent.setAction(actionName);
                // Flags 0 looks up the PendingIntent by the same action. cancel then removes any
                // alarm whose intent matches it.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, reminderIntent, 0);
                if (alarmManager != null) {
                    alarmManager.cancel(pendingIntent);
                }

                PrefsStore.INSTANCE.removeEventReminderByPhase(eventId, phase, context);
            }

        }
    }

    public final void cancelAllReminders(Context context) {
        PrefsStore prefsStore = PrefsStore.INSTANCE;
        Map allReminders = prefsStore.getAllEventReminders(context);
        EventReminderItem reminders;
        EventPhase phase;
        String eventId;
        if (allReminders != null) {
            // Each stored reminder is cancelled through the action string rebuilt from its own
            // event id and phase.
            Iterator reminderIterator = allReminders.values().iterator();

            while (reminderIterator.hasNext()) {
                reminders = (EventReminderItem) reminderIterator.next();
                // A null reminder, event id or phase throws and ends the loop, so later entries
                // are neither cancelled nor removed.
                if (reminders == null) {
                    Intrinsics.checkNotNullParameter(reminders, "reminder");
                    throw null;
                }

                eventId = reminders.eventId;
                phase = reminders.phase;
                if (eventId == null) {
                    Intrinsics.checkNotNullParameter(eventId, "eventId");
                    throw null;
                }

                if (phase == null) {
                    Intrinsics.checkNotNullParameter(phase, "phase");
                    throw null;
                }

                Intent reminderIntent = new Intent(context, AlarmReceiver.class);
                String actionName = this.buildActionName(eventId, phase);
                reminderIntent.setAction(actionName);

                AlarmManager alarmManager;
                if (context != null) {
                    alarmManager = (AlarmManager) context.getSystemService("alarm");
                } else {
                    alarmManager = null;
                }

                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, reminderIntent, 0);
                if (alarmManager != null) {
                    alarmManager.cancel(pendingIntent);
                }

                PrefsStore.INSTANCE.removeEventReminderByPhase(eventId, phase, context);
            }
        }

    }

    /**
     * For example, event "42" with phase SOON gives "eventNotification_42_soon". A null id would
     * appear as "null".
     */
    public final String buildActionName(String eventId, EventPhase phase) {
        return "eventNotification_" + eventId + "_" + phase;
    }
}
