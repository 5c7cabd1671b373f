/*
 * Receives FCM messages and either runs a data command or shows a notification. A message whose
 * data has a command key is routed by that command to a broadcast, a date request, an advertising
 * id request or a Loggly flush. Any other message becomes a notification if its payload or data
 * supplies text. onNewToken writes the token to the user's Firestore entry, reports it through
 * refreshToken and passes it to tokenListener. The Companion holds the sign-in and sign-out steps:
 * registerDevice subscribes topics and stores the fetched token, onLogout unsubscribes, and
 * deleteInstanceId drops the instance id on a background thread.
 */
package com.quarinix.pushNotifications;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.notifications.NotificationBuilder;
import app.notifications.TokenCallback;
import app.util.DeviceUtils;
import app.util.PrefsStore;

import com.google.firebase.firestore.FirebaseFirestore;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.quarinix.QuariNixApplication;
import com.quarinix.incomingDateRequest.DateRequestReceiver;
import com.quarinix.receiver.NewMessageReceiver;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

/**
 * Handles FCM data commands (flush loggly, date available, new session, new message,
 * waiting queue position) and shows other messages as notifications.
 */
public final class FcmNotificationService extends FirebaseMessagingService {
   public static final FcmNotificationService.Companion Companion = new FcmNotificationService.Companion(null);
   /** Told of every new token, set once by the application. */
   public static Function1<? super String, Unit> tokenListener;

   @Override
   public void onMessageReceived(RemoteMessage msg) {
      String imageUrl = null;
      // A command key, even with a null value, sends the message down the command branch, where no
      // notification is ever shown; a null command becomes "" and matches no case.
      boolean hasCommand = msg.getData().containsKey("command");
      if (hasCommand) {
         String rawCommand = (String)msg.getData().get("command");
         String command;
         if (rawCommand != null) {
            command = rawCommand;
         } else {
            command = "";
         }

         Map<String, String> data = msg.getData();
         if (Intrinsics.areEqual(command, "flush_loggly")) {
            // The flush runs on its own thread.
            Companion.flushLoggly();
         } else if (Intrinsics.areEqual(command, "date_available")) {
            // A date_available message without a room is ignored.
            if (data.get("room") != null) {
               Intent dateIntent = new Intent("com.quarinix.pushNotifications.date_available");
               String room = data.get("room");
               String eventId = data.get("event_id");
               dateIntent.putExtra("room", room);
               dateIntent.putExtra("event_id", eventId);
               this.sendBroadcast(dateIntent);
               // Besides the broadcast, a date request is posted only when the remote config's
               // useDateRequestCall is exactly true; a null or false setting skips it, and a
               // missing event_id is passed as "".
               if (Intrinsics.areEqual(PrefsStore.INSTANCE.getRemoteConfig(this.getApplicationContext()).getUseDateRequestCall(), Boolean.valueOf(true))) {
                  DateRequestReceiver.Companion.postDateRequest(this.getApplicationContext(), eventId == null ? "" : eventId, room != null ? room : "", 30);
               }
            }
         } else if (Intrinsics.areEqual(command, "new_session")) {
            String advertisingId = data.get("advertising_id");
            if (advertisingId != null) {
               DeviceUtils deviceUtils = DeviceUtils.instance;
               Context appContext = this.getApplicationContext();
               // Only a message that carries advertising_id triggers the request, and that value
               // is handed to TokenCallback.
               deviceUtils.requestAdvertisingId(appContext, new TokenCallback(this, advertisingId));
            }
         } else if (Intrinsics.areEqual(command, "new_message")) {
            String message = data.get("message");
            String channelName = data.get("channel_name");
            String giphyId = data.get("giphy_id");
            String senderName = data.get("sender_name");
            String senderId = data.get("sender_id");
            String senderImgUrl = data.get("sender_img_url");
            // Sender fields are added even when null, but the message text and giphy id are added
            // only when non-empty, so receivers can tell text from a GIF by which extra exists.
            Intent messageIntent = new Intent("com.quarinix.receiver.new_message_receiver");
            messageIntent.putExtra("channel", channelName);
            messageIntent.putExtra("sender_name", senderName);
            messageIntent.putExtra("sender_id", senderId);
            messageIntent.putExtra("sender_img_url", senderImgUrl);
            boolean isEmpty;
            if (message != null && message.length() != 0) {
               isEmpty = false;
            } else {
               isEmpty = true;
            }

            if (!isEmpty) {
               messageIntent.putExtra("message", message);
            }

            if (giphyId != null && giphyId.length() != 0) {
               isEmpty = false;
            } else {
               isEmpty = true;
            }

            if (!isEmpty) {
               messageIntent.putExtra("giphy_id", giphyId);
            }

            // setPackage restricts delivery to receivers in this app; as an ordered broadcast it
            // starts from result code -1, and NewMessageReceiver runs last as the result receiver.
            messageIntent.setPackage(this.getPackageName());
            this.sendOrderedBroadcast(messageIntent, null, new NewMessageReceiver(), null, -1, null, null);
         } else if (Intrinsics.areEqual(command, "waiting_queue_position_change")) {
            String positionText = data.get("position");
            if (positionText != null) {
               Intent positionIntent = new Intent("com.quarinix.pushNotifications.waiting_queue_position_change");
               // "3" gives 3, while "three" or "" gives null.
               Number position = StringsKt.toIntOrNull(positionText);
               if (position != null) {
                  positionIntent.putExtra("queue_position", position.intValue());
               }

               // Sent even when the position isn't a number, just without queue_position.
               this.sendBroadcast(positionIntent);
            }
         }
      } else {
         RemoteMessage.Notification notification = msg.getNotification();
         // Shown only if the notification payload has a body, display_message equals "true"
         // in any case, or notification_message is non-empty; otherwise nothing is shown.
         if ((notification != null ? notification.getBody() : null) == null) {
            String displayMessage = (String)msg.getData().get("display_message");
            if (displayMessage == null || !StringsKt.equals(displayMessage, "true", true)) {
               CharSequence notificationMessage = (CharSequence)msg.getData().get("notification_message");
               if (notificationMessage == null || notificationMessage.length() == 0) {
                  return;
               }
            }
         }

         // Title and body prefer the notification payload and fall back to notification_title and
         // notification_message in the data.
         RemoteMessage.Notification current = msg.getNotification();
         String title;
         if (current == null || (title = current.getTitle()) == null) {
            title = (String)msg.getData().get("notification_title");
         }

         String body;
         if (current == null || (body = current.getBody()) == null) {
            body = (String)msg.getData().get("notification_message");
         }

         if (current != null) {
            // The image URI goes from string to Uri.parse and back to string, so imageUrl is set
            // only when the payload has an image.
            String imageText = current.getImageUrl() != null ? current.getImageUrl().toString() : null;
            Uri uri;
            if (imageText != null) {
               uri = Uri.parse(imageText);
            } else {
               uri = null;
            }

            if (uri != null) {
               imageUrl = uri.toString();
            }
         }

         NotificationBuilder builder = new NotificationBuilder(this);
         // A null body becomes an empty message, and title and image keep the builder's defaults
         // when they are absent.
         builder.message = body == null ? "" : body;
         if (title != null) {
            builder.title = title;
         }

         if (imageUrl != null) {
            builder.imageUrl = imageUrl;
         }

         Map<String, String> remoteData = msg.getData();
         // Every data pair, including keys such as display_message, goes to the builder as extras.
         builder.extras = remoteData;
         builder.show();
      }
   }

   @Override
   public void onNewToken(String token) {
      // The Firestore write needs a stored user id; the refresh and the listener run either way.
      String userId = PrefsStore.INSTANCE.getUserId(this);
      if (userId != null) {
         FirebaseFirestore.getInstance().document("users/" + userId).update("fcm_token", token);
      }

      // refreshToken asks Firebase for the token again asynchronously rather than using this
      // argument.
      Companion.refreshToken(this.getApplicationContext());
      Function1<? super String, Unit> listener = tokenListener;
      if (listener != null) {
         listener.invoke(token);
      }
   }

   /**
    * Sign-in and app start: subscribes the user's topics and stores this device's token on the
    * user.
    */
   public static final void registerDevice(Context context) {
      QuariNixApplication.companion.subscribeToFcmChannels2(context);
      Companion.syncFcmToken(context);
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
      }

      /** Sign-out step: unsubscribes the user's topic and the main channel. */
      public final void onLogout(Context context) {
         // subscribeToTopics is the method that does the unsubscribing.
         this.subscribeToTopics(context);
      }

      // The names the sign-in and sign-out screens call.
      public final void clearToken(Context context) {
         this.onLogout(context);
      }

      public final void reset(Context context) {
         this.onLogout(context);
      }

      public final void onSignedOut(Context context) {
         this.onLogout(context);
      }

      /**
       * Does the same as the static registerDevice.
       */
      public final void onSignedIn(Context context) {
         registerDevice(context);
      }

      public final void subscribeToTopics(Context context) {
         // Any exception is swallowed, so sign-out goes on even when unsubscribing fails.
         try {
            FirebaseMessaging messaging = FirebaseMessaging.getInstance();
            String userId = PrefsStore.INSTANCE.getUserId(context);
            if (userId != null) {
               // The user's id serves as their own topic name; without a stored id, only the main
               // channel is unsubscribed.
               messaging.unsubscribeFromTopic(userId);
            }

            messaging.unsubscribeFromTopic("push_channel_main");
         } catch (Exception e) {
         }

      }

      /**
       * The parameter is the callback for this one fetch and leaves the static tokenListener it
       * shadows untouched; it receives null if the fetch fails.
       */
      public final void fetchToken(Function1<? super String, Unit> tokenListener) {
         FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
         instanceId.getInstanceId().addOnCompleteListener(new TokenTaskListener(tokenListener));
      }

      /** The delayed part of sign-out, run 500 ms after onLogout: drops this device's token. */
      public final void runPending() {
         this.deleteInstanceId();
      }

      public final void setTokenListener(Function1<? super String, Unit> listener) {
         tokenListener = listener;
      }

      public final void deleteInstanceId() {
         // A new thread is started on each call because the deletion is a blocking call.
         Thread thread = new Thread(DeleteInstanceIdTask.instance);
         thread.start();
      }

      /**
       * refreshToken reports the token to Crashlytics while syncFcmToken writes it to Firestore,
       * and both fetch the token afresh.
       */
      public final void refreshToken(Context context) {
         this.fetchToken(new RefreshTokenHandler(context));
      }

      public final void syncFcmToken(Context context) {
         this.fetchToken(new SaveTokenHandler(context));
      }

      public final void flushLoggly() {
         Thread thread = new Thread(FlushLogglyTask.instance);
         thread.start();
      }
   }
}
