// Stand-in for Firebase's RemoteMessage: a push carrying the data (and optional notification
// body) it was built with.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    /** notificationBody may be null for a data-only push. */
    public RemoteMessage(Map<String, String> data, String notificationBody) {
        this.data = new HashMap<>(data);
        this.notification = notificationBody == null ? null : new Notification(notificationBody);
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static final class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }

        @Override
        public String toString() {
            return "Notification{body=" + body + "}";
        }
    }
}
