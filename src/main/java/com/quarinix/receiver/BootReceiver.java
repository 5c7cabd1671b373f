/*
 * Reloads every stored event reminder when the broadcast arrives and goes through them one by one.
 * A reminder whose time has already passed is deleted from storage. Any other reminder is handed
 * to the shared scheduler instance to be scheduled again.
 */
package com.quarinix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.deeplink.phase.ReminderScheduler;
import app.util.PrefsStore;

import com.quarinix.scheduledWork.EventReminderItem;

import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;

public final class BootReceiver extends BroadcastReceiver {

	@Override public void onReceive(Context context, Intent intent) {
		ReminderScheduler instance = ReminderScheduler.instance;
		Map<String, EventReminderItem> reminders = PrefsStore.INSTANCE.getAllEventReminders(context);
		if (reminders == null) return;
		Set<String> idSet = reminders.keySet();
		DateTime now = new DateTime();
		for (String eventId : idSet) {
			EventReminderItem item = reminders.get(eventId);
			if(item == null) continue;
			// A reminder due at exactly the current instant is not before it, so it is rescheduled
			// rather than removed.
			if(new DateTime(item.time).isBefore(now)) {
				PrefsStore.INSTANCE.removeEventReminder(item, context);
			} else {
				instance.scheduleReminder(item, context);
			}
		}
	}
}
