// Stand-in for firebase-messaging's com.google.firebase.messaging.FirebaseMessagingService: the
// app's subclass receives pushes (onMessageReceived) and new tokens (onNewToken); the messaging
// stand-in calls it on the main looper.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
