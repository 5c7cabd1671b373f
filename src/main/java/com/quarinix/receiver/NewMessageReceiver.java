/*
 * Turns a new-message broadcast into a system notification. It accepts only the matching action
 * with an OK result code. It builds a message deep link from the channel and sender extras and
 * attaches it to the notification as the "$deeplink_path" extra.
 */
package com.quarinix.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.deeplink.DeepLinkRouter;
import app.notifications.NotificationBuilder;

import java.util.Collections;

public final class NewMessageReceiver extends BroadcastReceiver {

	@Override public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action == null) return;
		if (!action.equals("com.quarinix.receiver.new_message_receiver")) return;
		// In an ordered broadcast, an earlier receiver can change the result code, and that stops
		// the notification from being shown.
		if (getResultCode() != Activity.RESULT_OK) return;
		String channelId = intent.getStringExtra("channel");
		String number = intent.getStringExtra("message");
		String giphyId = intent.getStringExtra("giphy_id");
		String userId = intent.getStringExtra("sender_id");
		String name = intent.getStringExtra("sender_name");
		String imgUrl = intent.getStringExtra("sender_img_url");

		// Missing channel and sender extras are passed as empty strings, while the message text
		// and giphy id are passed through even when null.
		String deepLinkPath = DeepLinkRouter.INSTANCE.buildMessageLink(
			channelId != null ? channelId : "",
			number, giphyId,
			userId != null ? userId : "",
			name != null ? name : "",
			imgUrl != null ? imgUrl : "");
		// The id comes from the sender id, so a newer message from the same sender replaces that
		// sender's earlier notification.
		int notificationId = (userId != null ? userId : "").hashCode();

		NotificationBuilder builder = new NotificationBuilder(context);
		builder.title = name == null ? "New message" : name;
		builder.message = number == null ? "New message" : number;
		builder.notificationId = notificationId;
		builder.iconUrl = imgUrl;
		builder.bigText = "New message";
		builder.channelId = "new_messages";
		builder.setExtras(Collections.singletonMap("$deeplink_path", deepLinkPath));
		builder.show();
	}
}
