/*
 * Handles alarm broadcasts whose action begins with "eventNotification": it reads an
 * EventReminderItem from the intent extra under that same key, shows it as a reminder
 * notification, then removes the stored reminder through PrefsStore.
 */
package com.quarinix.scheduledWork;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.notifications.NotificationBuilder;
import app.util.JsonMapper;
import app.util.PrefsStore;

import java.util.Map;

public final class AlarmReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        var action = intent != null ? intent.getAction() : null;
        // startsWith rather than equals, so any action beginning with this prefix is accepted; a
        // null intent or other action is ignored.
        if (action != null && action.startsWith("eventNotification"))
        {
            EventReminderItem reminder = JsonMapper.INSTANCE.fromIntent(intent, "eventNotification", EventReminderItem.class);
            if (reminder != null)
            {
                NotificationBuilder builder = new NotificationBuilder(context);
                builder.setTitle(reminder.title);
                builder.setMessage(reminder.message);
                builder.channelId = "event_info";
                builder.category = "reminder";
                builder.notificationId = 1;
                Map<String, String> deepLinks = reminder.deepLinks;
                if (deepLinks != null)
                {
                    builder.extras = deepLinks;
                }
                builder.show();

                // Runs only after show(), and only when a reminder was decoded; a null reminder
                // leaves storage untouched.
                PrefsStore.INSTANCE.removeEventReminder(reminder, context);
            }
        }
    }
}
