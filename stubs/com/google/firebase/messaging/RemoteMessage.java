// Stand-in for Firebase Cloud Messaging's message (firebase-messaging is not served), read from
// the extras FCM delivers: "from", the notification block under "gcm.notification.*", and every
// other key as data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private static final String NOTIFICATION = "gcm.notification.";
    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras;
    }

    public String getFrom() {
        return extras.getString("from");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            if (!key.startsWith(NOTIFICATION) && !key.equals("from")) {
                data.put(key, String.valueOf(extras.get(key)));
            }
        }
        return data;
    }

    /** The notification block, or null for a data-only message. */
    public Notification getNotification() {
        return extras.containsKey(NOTIFICATION + "title") || extras.containsKey(NOTIFICATION + "body") ? new Notification() : null;
    }

    public class Notification {
        public String getTitle() {
            return extras.getString(NOTIFICATION + "title");
        }

        public String getBody() {
            return extras.getString(NOTIFICATION + "body");
        }

        public String getClickAction() {
            return extras.getString(NOTIFICATION + "click_action");
        }
    }
}
