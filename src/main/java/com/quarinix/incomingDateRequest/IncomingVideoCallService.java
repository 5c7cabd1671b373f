/*
 * Rings for an incoming date. onStartCommand reads the event id, room name and ring time from the
 * start extras into fields. It builds a full-screen call notification with id 4, Decline and
 * Accept actions aimed at IncomingCallReceiver, and an intent for VideoCallRequestActivity. It
 * then starts an IncomingCallTimer for the ring time. The Companion starts and stops the service
 * and cancels notification 4. dismissCall uses the stored fields to mark the participant inactive
 * and stop the service, and onDestroy cancels the timer and the notification.
 */
package com.quarinix.incomingDateRequest;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import app.extensions.ViewExtensions;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.quarinix.R;
import com.quarinix.apiModel.User;
import com.quarinix.manager.UserManager;
import app.gender.Gender;
import app.notifications.NotificationBuilder;
import app.videocall.ForegroundNotificationFunction;
import app.videocall.IncomingCallTimer;
import com.quarinix.pushNotifications.EventNotificationService;
import com.quarinix.utils.format.Formatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.joda.time.DateTime;

public final class IncomingVideoCallService extends Service {
	public static final Companion Companion = new Companion();
	/**
	 * Replaced by each start intent. dismissCall reads it to build the Firestore participant path.
	 */
	public String eventId;
	public String chatRoomName;
	/**
	 * Holds -1 when the extra is missing and null when there are no extras at all. Only a positive
	 * value starts a timer.
	 */
	public Long ringMilliseconds;
	/**
	 * Non-null only after a timer was started and before teardown. dismissCall treats null as
	 * already dismissed.
	 */
	public CountDownTimer timer;

	public static final class Companion {
		/**
		 * Start the incoming call service, which rings for the given number of seconds.
		 */
		public final void start(Context context, String eventId, String chatRoomName, int ringTimeInSeconds) {
			// The explicit component means only this service can receive the intent. Seconds are
			// widened to long before multiplying, so 30 becomes 30000 ms without int overflow.
			Intent serviceIntent = new Intent(context, IncomingVideoCallService.class);
			serviceIntent.putExtra("ring_milliseconds", ((long) ringTimeInSeconds) * 1000);
			serviceIntent.putExtra("event_id", eventId);
			serviceIntent.putExtra("chat_room_name", chatRoomName);
			if (context != null) {
				context.startService(serviceIntent);
			}
		}

		public final void stop(Context context) {
			if (context != null) {
				Intent intent = new Intent(context, IncomingVideoCallService.class);
				context.stopService(intent);
			}
		}

		public final void cancelNotification(Context context) {
			NotificationManager notificationManager = (NotificationManager) (context != null
					? context.getSystemService(Context.NOTIFICATION_SERVICE) : null);
			if (notificationManager != null) {
				// Id 4 matches the notificationId set in onStartCommand.
				notificationManager.cancel(4);
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means no client can bind, so the service is driven only through
		// startService and stopService.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or missing extras leaves every field null, and then no timer is started.
		Bundle extras = intent != null ? intent.getExtras() : null;
		eventId = extras != null ? extras.getString("event_id") : null;
		chatRoomName = extras != null ? extras.getString("chat_room_name") : null;
		// The -1 default for a missing key fails the greater-than-zero check below.
		ringMilliseconds = extras != null ? Long.valueOf(extras.getLong("ring_milliseconds", -1L)) : null;

		Intent callIntent = new Intent(getApplicationContext(), VideoCallRequestActivity.class);
		callIntent.putExtra("event_id", eventId);
		callIntent.putExtra("chat_room_name", chatRoomName);

		NotificationBuilder builder = new NotificationBuilder(getApplicationContext());
		builder.title = "HeartMatch";
		builder.message = "Incoming speed date";
		builder.callCategory("call");
		builder.fullScreen = true;
		builder.setHeadsUpBehavior(1);
		builder.notificationId = 4;
		builder.channelId = "incoming_video_call";
		// Creates the flag list if the builder has none, then appends the single value 4.
		if (builder.flags == null) {
			builder.flags = new ArrayList<>();
		}
		for (int flag : new int[]{4}) {
			List<Integer> flagList = builder.flags;
			if (flagList != null) {
				flagList.add(flag);
			}
		}
		// Distinct request codes 114 and 113 keep the two PendingIntents apart. They share a
		// target and differ only in extras, so with one code FLAG_UPDATE_CURRENT would give both
		// buttons the same command.
		builder.addAction(createCallAction("Decline", "decline", eventId, chatRoomName, 114));
		builder.addAction(createCallAction("Accept", "accept", eventId, chatRoomName, 113));
		builder.intent = callIntent;
		// The notification is built asynchronously and handed to ForegroundNotificationFunction
		// with this service. The timer below does not wait for it.
		builder.buildAsync(new ForegroundNotificationFunction(this));

		Long ringMilliseconds = this.ringMilliseconds;
		if (ringMilliseconds != null && ringMilliseconds > 0L) {
			// A repeated start cancels the old timer first, so two timers never run at once.
			if (timer != null) {
				timer.cancel();
			}
			timer = new IncomingCallTimer(this, ringMilliseconds, ringMilliseconds, 1_000L);
			if (timer != null) {
				timer.start();
			}
		}

		// The system restarts a killed service with the last intent, so the extras are read again.
		return START_REDELIVER_INTENT;
	}

	public final NotificationCompat.Action createCallAction(String name, String command, String eventId, String chatRoomName, int requestCode) {
		Intent callIntent = new Intent(getApplicationContext(), IncomingCallReceiver.class);
		callIntent.putExtra("command", command);
		callIntent.putExtra("event_id", eventId);
		callIntent.putExtra("chat_room_name", chatRoomName);
		// FLAG_UPDATE_CURRENT overwrites the extras of an existing PendingIntent with the same
		// request code, so a newer call's ids replace older ones.
		PendingIntent callPending = PendingIntent.getBroadcast(getApplicationContext(), requestCode, callIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		return new NotificationCompat.Action(R.drawable.exit, name, callPending);
	}

	@Override
	public void onDestroy() {
		// Cancelling here means no timer outlives the service, whichever path stopped it.
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
		super.onDestroy();
		// stopForeground(true) drops foreground state and its notification. cancelNotification
		// then cancels id 4 directly as well.
		stopForeground(true);
		Companion.cancelNotification(getApplicationContext());
	}

	// Marks this participant as inactive and tears the pending call request down.
	public static final void dismissCall(IncomingVideoCallService service) {
		// A null timer means it never rang or was already dismissed, so repeat calls do nothing.
		if (service.timer == null) return;
		// VideoCallRequestActivity's dismissReceiver finishes the screen when this local broadcast
		// arrives.
		ViewExtensions.sendLocalBroadcast(service, "dismiss_call_request_activity");
		User user = UserManager.Companion.getUser(service.getApplicationContext());
		String userId = user != null ? user.getId() : null;
		Gender gender = user != null ? user.getGender() : null;
		String eventId = service.eventId;

		Map updateData = ViewExtensions.mapOf(new Pair[]{
				new Pair<>("active", false),
				new Pair<>("gender", String.valueOf(gender)),
				new Pair<>("updated_at", Formatter.formatDate(new DateTime()))
		});
		// This is the same inactive-participant write as the decline paths, keyed by the eventId
		// stored in onStartCommand.
		Task<Void> task = FirebaseFirestore.getInstance()
				.document("video_date_coordination/" + eventId + "/participants/" + userId)
				.set(updateData);
		ViewExtensions.addFailureHandler(task, null);

		EventNotificationService.Companion.stop(service.getApplicationContext());
		if (service.timer != null) {
			service.timer.cancel();
		}
		// Clearing the timer before stopping makes later dismissCall calls no-ops, and onDestroy
		// then finds nothing to cancel.
		service.timer = null;
		Companion.stop(service.getApplicationContext());
	}
}
