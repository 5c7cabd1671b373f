package com.quarinix.incomingDateRequest;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Receives the ordered broadcast posted by Companion.postDateRequest and starts the ringing
 * service for that event.
 */
public final class DateRequestReceiver extends BroadcastReceiver {
	public static final Companion Companion = new Companion();

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if(action == null) return;

		// Acts only on this action, and only while the result code is still RESULT_OK, the initial
		// code BroadcastSender passes.
		if("com.quarinix.receiver.new_date_receiver".equals(action) && getResultCode() == Activity.RESULT_OK) {
			final String eventId = intent.getStringExtra("event_id");
			// A missing event id or room name drops the request silently.
			if(eventId == null) return;
			final String chatRoomName = intent.getStringExtra("chat_room_name");
			if(chatRoomName == null) return;

			// The ring time comes from the broadcast in ms, 30 seconds if absent; the service takes seconds.
			final int ringTimeInSeconds = (int) (intent.getLongExtra("ring_milliseconds", 30000L) / 1000);
			IncomingVideoCallService.Companion.start(context, eventId, chatRoomName, ringTimeInSeconds);
		}
	}

	public static final class Companion {
		/**
		 * Post a broadcast signaling a new date request is coming
		 *
		 * @param context used to post the broadcast.
		 * @param eventId the event id of the match.
		 * @param roomName the name of the chatroom
		 * @param ringTimeInSeconds the number of seconds to ring for
		 */
		public final void postDateRequest(Context context, String eventId, String roomName, int ringTimeInSeconds) {
			// Empty ids drop the request before anything is broadcast.
			if (eventId.isEmpty() || roomName.isEmpty()) return;
			Intent intent = new Intent("com.quarinix.receiver.new_date_receiver");
			intent.putExtra("ring_milliseconds", ((long) ringTimeInSeconds) * 1000);
			intent.putExtra("event_id", eventId);
			intent.putExtra("chat_room_name", roomName);
			// Posting to the main looper lets callers on any thread use this; the broadcast goes
			// out on a later main-thread pass.
			new Handler(Looper.getMainLooper()).post(new BroadcastSender(context, intent));
		}
	}
}
