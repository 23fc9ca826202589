// Stand-in for Firebase's FirebaseMessagingService: a plain Service; a start with a push's extras
// delivers it through handleIntent to onMessageReceived. No network.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {
    private static final String NOTIFICATION_BODY = "gcm.notification.body";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) handleIntent(intent);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * Builds a RemoteMessage from the intent's string extras: "gcm.notification.body" is the
     * notification body, and the extras not starting with "gcm." or "google." are the data.
     */
    public void handleIntent(Intent intent) {
        Map<String, String> data = new HashMap<>();
        Bundle extras = intent.getExtras();
        String body = null;
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (!(value instanceof String)) continue;
                if (key.equals(NOTIFICATION_BODY)) {
                    body = (String) value;
                } else if (!key.startsWith("gcm.") && !key.startsWith("google.")) {
                    data.put(key, (String) value);
                }
            }
        }
        onMessageReceived(new RemoteMessage(data, body));
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
