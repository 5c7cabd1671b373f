/*
 * Reacts to a command broadcast and ignores any command other than "stop". For "stop", it halts
 * the notification service and overwrites the participant document under the event's coordination
 * path. That document gets three fields: active set to false, the gender as text, and a formatted
 * current timestamp. Last, it sends a local "dating_exited" broadcast.
 */
package com.quarinix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.gender.Gender;
import app.util.PrefsStore;
import app.json.TimestampFormatter;

import app.extensions.ViewExtensions;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.quarinix.apiModel.User;
import com.quarinix.pushNotifications.EventNotificationService;

import java.util.Map;

import kotlin.Pair;

import org.joda.time.DateTime;

/**
 * Handles the "stop" command for an event: stops the event notification service
 * and marks the user as no longer active in the event.
 */

public final class EventReceiver extends BroadcastReceiver {

	@Override public void onReceive(final Context context,
	                                Intent intent) {
		if (intent == null) return;
		String command = intent.getStringExtra("command");
		if (command == null) return;
		final String eventId = intent.getStringExtra("event_id");
		PrefsStore prefsStore = PrefsStore.INSTANCE;
		User user = prefsStore.getUser(context);
		final String userId = user != null ? user.getId() : null;
		final Gender gender = user != null ? user.getGender() : null;
		switch (command) {
			case "stop":
				EventNotificationService.Companion.stop(context);
				if (eventId != null && userId != null) {
					// String.valueOf stores the text "null" when the user has no gender.
					Map data = ViewExtensions.mapOf(new Pair[]{
						new Pair<>("active", false),
						new Pair<>("gender", String.valueOf(gender)),
						new Pair<>("updated_at", TimestampFormatter.INSTANCE.format(new DateTime()))
					});
					// Firestore set replaces the whole participant document with these three
					// fields. The write is skipped when either the event id or the user id is
					// missing.
					Task<Void> stopTask = FirebaseFirestore.getInstance()
						.document("video_date_coordination/" + eventId + "/participants/" + userId)
						.set(data);
					ViewExtensions.addFailureHandler(stopTask, null);
				}
				// The exit broadcast goes out even when the document write was skipped.
				if (context != null) ViewExtensions.sendLocalBroadcast(context, "dating_exited");
				break;
		}
	}
}
