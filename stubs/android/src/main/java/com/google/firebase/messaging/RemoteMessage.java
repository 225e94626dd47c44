/*
 * Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Messaging, not served): the
 * members this project calls, read from the extras FCM delivers ("from", "gcm.notification.title",
 * "gcm.notification.body", "gcm.notification.link"; every other key that is not "google."/"gcm."
 * is a data pair).
 */
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the Firebase class, which is Parcelable, this one only wraps the Bundle it is given and
 * reads that Bundle again on every call.
 */
public class RemoteMessage {
    private static final String NOTIFICATION = "gcm.notification.";
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("collapse_key")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public Notification getNotification() {
        for (String key : bundle.keySet()) {
            if (key.startsWith(NOTIFICATION)) {
                return new Notification();
            }
        }
        return null;
    }

    public class Notification {
        public String getTitle() {
            return bundle.getString(NOTIFICATION + "title");
        }

        public String getBody() {
            return bundle.getString(NOTIFICATION + "body");
        }

        public Uri getLink() {
            String link = bundle.getString(NOTIFICATION + "link");
            return link != null ? Uri.parse(link) : null;
        }
    }
}
