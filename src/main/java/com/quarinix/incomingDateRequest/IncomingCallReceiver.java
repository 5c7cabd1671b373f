/*
 * Handles the Decline and Accept notification actions that IncomingVideoCallService builds. It
 * reads the command, event id and room name, then posts a ServiceStopper to the main looper so the
 * ringing service stops. On "decline" or "exit" it writes this user's participant document as
 * inactive in Firestore and stops EventNotificationService. On "accept" it opens
 * VideoChatActivity, but only when both ids are non-blank.
 */
package com.quarinix.incomingDateRequest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.extensions.ViewExtensions;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.quarinix.apiModel.User;
import com.quarinix.manager.UserManager;
import app.gender.Gender;
import com.quarinix.pushNotifications.EventNotificationService;
import com.quarinix.utils.format.Formatter;
import com.quarinix.video.view.VideoChatActivity;

import java.util.Map;

import kotlin.Pair;

import org.joda.time.DateTime;

public final class IncomingCallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null) {
            String command = intent.getStringExtra("command");
            // An intent without a command returns here, before the service is stopped.
            if(command == null) return;
            String eventId = intent.getStringExtra("event_id");
            String roomName = intent.getStringExtra("chat_room_name");
            // The stop is posted for every command, unknown ones included, and runs later on the
            // main thread rather than inside this call.
            new Handler(Looper.getMainLooper()).post(new ServiceStopper(context));

            switch(command) {
                case "decline":
                case "exit": {
                    User user = UserManager.Companion.getUser(context);
                    // With no stored user, concatenation and String.valueOf print null, so the
                    // path ends in "participants/null" and gender holds the text "null".
                    String userId = user != null ? user.getId() : null;
                    Gender gender = user != null ? user.getGender() : null;

                    // Let the other side know the call is not accepted.
                    Map updateData = ViewExtensions.mapOf(new Pair[]{
                            new Pair<>("active", false),
                            new Pair<>("gender", String.valueOf(gender)),
                            new Pair<>("updated_at", Formatter.formatDate(new DateTime()))
                    });

                    // set() without options replaces the whole participant document with these
                    // three fields. The returned task only gets a failure handler and is never
                    // awaited.
                    Task<Void> task = FirebaseFirestore.getInstance()
                            .document("video_date_coordination/" + eventId + "/participants/" + userId)
                            .set(updateData);
                    ViewExtensions.addFailureHandler(task, null);

                    /* Destroy notification */
                    EventNotificationService.Companion.stop(context);
                    break;
                }
                case "accept": {
                    // Blank or missing ids skip the chat launch, while the ringing service is
                    // still stopped by the earlier post.
                    if(!ViewExtensions.isBlank(roomName) && !ViewExtensions.isBlank(eventId)) {
                        VideoChatActivity.Companion.start(eventId, roomName, context);
                    }
                    break;
                }
            }
        }
    }
}
