/*
 * Long-lived sticky service that keeps the driver session in the foreground and reacts to app-wide
 * bus events. A start without the "appIdParent" extra, including a restart with a null intent,
 * shows the foreground notification and registers the service on the bus. A start with that extra
 * only shows or hides the taximeter window. Bus handlers stop the ringtone, forward good GPS fixes
 * to the order store, shut the session down through App.stopServices, and count seconds ticks that
 * trigger ThemeAutoTask on a single background thread.
 */
package ru.aldera.hivetaxidriverapp;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.aldera.hivetaxidriverapp.bus.BusCloseApp;
import ru.aldera.hivetaxidriverapp.bus.BusGPSGoodLocation;
import ru.aldera.hivetaxidriverapp.bus.BusStopPlayRingtone;
import ru.aldera.hivetaxidriverapp.bus.BusUPDSeconds;
import ru.aldera.hivetaxidriverapp.model.OrderStore;
import ru.aldera.hivetaxidriverapp.ui.ActivityWork;
import ru.aldera.hivetaxidriverapp.ui.window.TaximeterWindow;

public class EmptyService extends Service {

    private boolean busRegistered = false;

    /**
     * Incremented on each seconds tick; ThemeAutoTask reads it to act on every fifteenth tick.
     */
    long updateCount = 0;

    /**
     * A single thread runs the ThemeAutoTask jobs one at a time and off the bus delivery thread.
     */
    private ExecutorService executor;

    public EmptyService(){
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean enabledWindow = false;
        String packageName = null;
        if (intent != null) {
            enabledWindow = intent.getBooleanExtra("enabledWindowTaximetr", false);
            packageName = intent.getStringExtra("appIdParent");
        }

        // Only the notification path registers on the bus, so a service started just for the
        // taximeter window receives no bus events.
        if (packageName == null) {
            startForegroundNotification();
        }
        else{
            updateWindow(enabledWindow, packageName);
        }
        // Asks the system to recreate the service after it is killed; the restart delivers a null
        // intent, which leads to the notification path.
        return START_STICKY;
    }

    @Subscribe
    public void onBusStopPlayRingtone(BusStopPlayRingtone e){
        if(e != null){
            AppServices.getSoundPlayer().stop();
        }
    }

    @Subscribe
    public void onBusGPSGoodLocation(BusGPSGoodLocation e){
        // Fixes with a latitude of exactly 0 are ignored, as are events without a location.
        if(e != null && e.location != null && e.location.getLatitude() != 0){
            OrderStore order = AppServices.getDriverData().orderList;
            if(order != null){
                order.updateLocation(e.location);
            }
        }
    }

    @Subscribe
    public void onBusCloseApp(BusCloseApp e){
        App.instance.stopServices();
    }

    private TaximeterWindow windowHelper;

    /**
     * The window helper is created on first use and reused for later show and hide requests.
     */
    private void updateWindow(boolean enabled, String packageName) {
            if (windowHelper == null) {
                windowHelper = new TaximeterWindow(this);
            }

            if (enabled) {
                windowHelper.show(packageName);

            }
            else
            {
                windowHelper.hide();
            }
    }

    private void startForegroundNotification() {
        // The flag prevents registering twice when the notification start is repeated.
        if (!busRegistered) {
            busRegistered = true;
            App.instance.getBus().register(this);
        }

        Intent notificationIntent = new Intent(this, ActivityWork.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The activity is started from a service context, so it needs a new task.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // FLAG_CANCEL_CURRENT replaces any earlier pending intent from a previous start.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        String title = getResources().getString(R.string.app_name);

        final boolean useIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setContentTitle(title)
                .setSmallIcon(useIcon ? R.drawable.notification_icon : R.drawable.app_icon)
                .setContentIntent(pendingIntent);

        Notification notification = builder.build();

        // Prevents the notification from being cleared by the user; startForeground reuses id 1 on
        // every call.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        startForeground(1, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    @Override
    public void onDestroy() {
        // Only the foreground start registers on the bus.
        if (busRegistered) {
            busRegistered = false;
            App.instance.getBus().unregister(this);
        }
        executor.shutdown();
        super.onDestroy();
    }

    @Subscribe
    public void onBusUPDSeconds(BusUPDSeconds e) {
        ++updateCount;

        // Each tick queues a new task; the count it checks is read when the task runs.
        executor.execute(new ThemeAutoTask(this));
    }
}
