/*
 * Receives Firebase messages by two paths. handleIntent reads the raw intent extras, adds the
 * receive time, kind and article id, and passes the intent to the base class. It then stores the
 * message in the tracking database and plays a sound. onMessageReceived builds a system
 * notification from the data map, and tapping it opens ActivityStart with the kind, the article id
 * and the last receive time. lastMessageTime is the state the two paths share.
 */
package ru.aldera.hivetaxidriverapp.ui.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.hivetaxi.driver.kaptanist.R;

import java.util.Map;

import ru.aldera.hivetaxidriverapp.ActivityStart;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.SoundIntentService;

// приемник для обмена сообщениями
public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    /**
     * Set in handleIntent and read in createContentIntent. A notification therefore carries the
     * time of the latest message this instance handled, or 0 if it has handled none.
     */
    private long lastMessageTime;

    public MyFirebaseMessagingService()
    {
    }

    @Override
    public void handleIntent(Intent intent)
    {
        // ловим intent, который пришел от GCM
        Bundle extras = intent.getExtras();
        if(extras != null)
        {
            // получаем какой вид сообщения из полученных данных
            String kind = extras.getString("kind", null);
            Log.e("MyFirebaseIIDService", "extras = " + extras);
            // A missing kind becomes -1. A non-numeric kind makes parseInt throw before anything
            // is stored.
            int kindInt = kind == null ? -1 : Integer.parseInt(kind);
            Log.e("MyFirebaseIIDService", "kind = " + kindInt);

            String tmpText = extras.getString("text", null);
            String payloadText = extras.getString("gcm.notification.body", null);
            // The data field "text" wins, and the notification body is used only when it is
            // absent. With neither, the message is dropped: nothing is stored and no sound plays.
            if(tmpText == null)
                tmpText = payloadText;
            if (tmpText == null)
                return;

            String tmpArticleId = extras.getString("articleId", null);
            // Stays 0 when the message has no article id, and 0 is then what gets stored.
            long articleId = 0;

            lastMessageTime = System.currentTimeMillis();
            // These extras are added to the incoming intent before it reaches the base class.
            intent.putExtra("timeMillis", lastMessageTime);
            intent.putExtra("kindIntent", kindInt);
            if(tmpArticleId != null)
            {
                articleId = Long.parseLong(tmpArticleId);
                intent.putExtra("articleId", articleId);
            }

            // флаг, применяемый при каждом запуске activity
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // флаг, добавляемый при запуске новой activity
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The base class handles the intent before the message is stored.
            super.handleIntent(intent);
            storeNotification(articleId, tmpText, lastMessageTime, kindInt);

            // The sound flag is false only for kind 2, so a missing kind (-1) plays with true.
            SoundIntentService.playPush(this, kindInt != 2);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        Log.e("MyFirebaseIIDService", "onMessageReceived = ");
        Log.e("MyFirebaseIIDService", "notification = " + remoteMessage.getNotification());

        Map<String, String> data = remoteMessage.getData();
        Log.e("MyFirebaseIIDService", "data = " + data);
        // Only the data map drives the notification. A notification payload is logged but not
        // used.
        if (data != null)
        {
            showNotification(data);
        }
    }

    private void storeNotification(long articleId, String text, long timeMillis, int kind)
    {
        // Locks on the tracking database, so concurrent adds are serialized with any other code
        // that locks the same object.
        synchronized (App.instance.getTrackingDatabase())
        {
            App.instance.getTrackingDatabase().savePush(articleId, text, timeMillis, kind);
        }
    }

    private PendingIntent createContentIntent(int kind, String articleId) {
        Intent intent = new Intent(this, ActivityStart.class);
        intent.putExtra("timeMillis", lastMessageTime);
        intent.putExtra("kindIntent", kind);
        if(articleId != null)
        {
            // A non-numeric article id throws here, so no notification is posted.
            intent.putExtra("articleId", Long.parseLong(articleId));
        }
        // флаг, применяемый при каждом запуске activity
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // флаг, добавляемый при запуске новой activity
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Request code 0 with FLAG_UPDATE_CURRENT means each new notification rewrites the extras
        // of the same pending intent, and FLAG_ONE_SHOT lets that intent fire only once.
        return PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void showNotification(Map<String, String> data) {
        String text = data.get("text");
        String kind = data.get("kind");
        String articleId = data.get("articleId");
        // A missing kind becomes -1. A non-numeric kind makes parseInt throw, and then no notification is shown.
        int kindInt = kind == null ? -1 : Integer.parseInt(kind);

        // Lollipop and later get the notification icon, and older systems fall back to the app
        // icon.
        boolean isLollipopOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(text)
                .setSmallIcon(isLollipopOrLater ? R.drawable.notification_icon : R.drawable.app_icon)
                .setAutoCancel(true)
                .setContentIntent(createContentIntent(kindInt, articleId));

        if (isLollipopOrLater && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder
                    .setCategory(Notification.CATEGORY_STATUS)
                    .setVisibility(Notification.VISIBILITY_PUBLIC);
        }

        Notification notification = builder.build();

        NotificationManagerCompat notificationManager =
                NotificationManagerCompat.from(this);

        // Every notification uses id 0, so a new one replaces the one still shown.
        notificationManager.notify(0, notification);
    }
}
