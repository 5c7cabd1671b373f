// Stand-in for firebase-messaging's com.google.firebase.messaging.RemoteMessage: a push message
// with its data map and, when sent with one, a notification payload (title, body, image).
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Only the sender, recipient, message id, data and notification are offered. The real class also
 * has sent time, TTL, collapse key and priority, and is Parcelable.
 */
public final class RemoteMessage {
    private final Bundle bundle;
    private Map<String, String> data;
    private Notification notification;

    /** Keys "gcm.n.title", "gcm.n.body" and "gcm.n.image" carry the notification; other keys are data. */
    public RemoteMessage(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public String getTo() {
        return bundle.getString("google.to");
    }

    public String getMessageId() {
        return bundle.getString("google.message_id");
    }

    public Map<String, String> getData() {
        if (data == null) {
            Map<String, String> out = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    out.put(key, (String) value);
                }
            }
            data = out;
        }
        return data;
    }

    public Notification getNotification() {
        if (notification == null && (bundle.containsKey("gcm.n.title") || bundle.containsKey("gcm.n.body")
                || bundle.containsKey("gcm.n.image"))) {
            notification = new Notification(bundle.getString("gcm.n.title"), bundle.getString("gcm.n.body"),
                    bundle.getString("gcm.n.image"));
        }
        return notification;
    }

    /**
     * Only title, body and image URL are kept. The real Notification also exposes fields such as
     * icon, sound, click action and channel id.
     */
    public static class Notification {
        private final String title;
        private final String body;
        private final String imageUrl;

        Notification(String title, String body, String imageUrl) {
            this.title = title;
            this.body = body;
            this.imageUrl = imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public Uri getImageUrl() {
            return imageUrl == null ? null : Uri.parse(imageUrl);
        }
    }

    public static class Builder {
        private final Bundle bundle = new Bundle();
        private final Map<String, String> data = new HashMap<>();

        public Builder(String to) {
            bundle.putString("google.to", to);
        }

        public Builder setData(Map<String, String> data) {
            this.data.clear();
            this.data.putAll(data);
            return this;
        }

        public Builder setMessageId(String messageId) {
            bundle.putString("google.message_id", messageId);
            return this;
        }

        /** Stand-in only: the notification payload (as the FCM server would send it). */
        public Builder setNotification(String title, String body, String imageUrl) {
            if (title != null) {
                bundle.putString("gcm.n.title", title);
            }
            if (body != null) {
                bundle.putString("gcm.n.body", body);
            }
            if (imageUrl != null) {
                bundle.putString("gcm.n.image", imageUrl);
            }
            return this;
        }

        public RemoteMessage build() {
            Bundle out = new Bundle(bundle);
            for (Map.Entry<String, String> e : data.entrySet()) {
                out.putString(e.getKey(), e.getValue());
            }
            if (!out.containsKey("google.message_id")) {
                out.putString("google.message_id", UUID.randomUUID().toString());
            }
            return new RemoteMessage(out);
        }
    }
}
