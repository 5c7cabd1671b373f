/*
 * Builds an "Event in progress" notification on the active_events channel for each start that
 * carries an event_id. The notification carries a deep link to that event's waiting room. It also
 * has an exit action that broadcasts a stop command with the event id to EventReceiver. The
 * Companion starts the service with an event id and stops it.
 */
package com.quarinix.pushNotifications;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import app.notifications.NotificationBuilder;
import app.notifications.ServiceForegroundCallback;

import com.quarinix.R;
import com.quarinix.receiver.EventReceiver;

import java.util.Collections;
import java.util.Map;

import androidx.core.app.NotificationCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Service that shows the notification for an event in progress, with an action to leave the event.
 */
public final class EventNotificationService extends Service {
   public static final EventNotificationService.Companion Companion = new EventNotificationService.Companion(null);

   @Override
   public int onStartCommand(Intent intent, int flags, int startId) {
      Bundle extras;
      if (intent != null) {
         extras = intent.getExtras();
      } else {
         extras = null;
      }

      // A start without extras or without event_id posts nothing but still returns the same
      // restart mode.
      if (extras != null) {
         String eventId = extras.getString("event_id");
         if (eventId != null) {
            String deeplinkPath = "quarinix://waiting_room/" + eventId;
            NotificationBuilder builder = new NotificationBuilder(this.getApplicationContext());
            builder.title = "Event in progress";
            builder.message = "Tap here to join or return";
            builder.channelId = "active_events";
            Intent stopIntent = new Intent(this.getApplicationContext(), EventReceiver.class);
            stopIntent.putExtra("command", "stop");
            stopIntent.putExtra("event_id", eventId);
            // Request code 0 is the same for every event, and PendingIntent matching ignores
            // extras, so every exit action refers to one shared PendingIntent whose extras depend
            // on the flag passed here.
            PendingIntent stopPendingIntent = PendingIntent.getBroadcast(this.getApplicationContext(), 0, stopIntent, 134217728);
            String exitLabel = this.getString(R.string.exit_event);
            NotificationCompat.Action exitAction = new NotificationCompat.Action(R.drawable.exit, exitLabel, stopPendingIntent);
            builder.addAction(exitAction);
            builder.setPriority(0);
            Map extrasMap = Collections.singletonMap("$deeplink_path", deeplinkPath);
            builder.setExtras(extrasMap);
            builder.buildAsync(new ServiceForegroundCallback(this));
         }
      }

      // 3 is Android's START_REDELIVER_INTENT: if the process is killed, the service is restarted
      // with its last intent, so the notification is rebuilt for the same event.
      return 3;
   }

   @Override
   public IBinder onBind(Intent intent) {
      // Binding isn't supported; the service is only started and stopped.
      return null;
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
      }

      public final void start(String eventId, Context context) {
         // A null id or a null context does nothing.
         if (eventId != null && context != null) {
            Intent intent = new Intent(context, EventNotificationService.class);
            intent.putExtra("event_id", eventId);
            if (context != null) {
               context.startService(intent);
            }

         }
      }

      public final void stop(Context context) {
         if (context != null) {
            context.stopService(new Intent(context, EventNotificationService.class));
         }

      }
   }
}
