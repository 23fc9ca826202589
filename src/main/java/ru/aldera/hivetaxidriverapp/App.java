/*
 * Application singleton that sets up process-wide libraries and owns the lifecycle of the driver's
 * background session. onCreate initialises AppServices first, because the locale and the
 * crash-report identity are both read from it. It then starts services again if config still
 * records a connected session. startServices and stopServices are guarded by the static
 * servicesStarted flag and mirror each other: wake lock, EmptyService, the websocket client, the
 * sound player and location tracking are acquired in one and released in the other. The instance
 * also holds the event bus, the analytics tracker and the last server and local clock readings.
 */
package ru.aldera.hivetaxidriverapp;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.PowerManager;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatDelegate;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.hivetaxi.driver.kaptanist.R;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import java.util.Locale;

import io.fabric.sdk.android.Fabric;
import net.danlew.android.joda.JodaTimeAndroid;

import ru.aldera.hivetaxidriverapp.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.storage.TrackingDatabase;
import ru.aldera.hivetaxidriverapp.taximeter.TaximeterRegistry;
import ru.aldera.hivetaxidriverapp.util.LocationTracker;
import ru.aldera.hivetaxidriverapp.util.OrderNotifier;
import ru.aldera.hivetaxidriverapp.util.SoundPlayer;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class App extends MultiDexApplication {
    private HiveBus bus = new HiveBus();

    /**
     * Set in the constructor, so it is available to other classes before onCreate runs.
     */
    public static App instance;

    /**
     * Recreated lazily if the field was cleared, so callers always get a bus to post to or
     * register on.
     */
    public HiveBus getBus(){
        if (bus == null) {
            bus = new HiveBus();
        }
        return bus;
    }


    public static int sessionCount = 0;
    public static boolean isTrip = false;
    /**
     * Static guard shared by startServices, stopServices and ActivityStart's routing; true only
     * between a successful startServices and the next stopServices.
     */
    public static boolean servicesStarted = false;
    // True while some cached order is reserved (status 7); written by OrderTimerManager.
    public static boolean isDebug = false;
    // 0 after ActivityWork is destroyed, 1 while it is resumed, 2 while it is paused.
    public static int countRunning = 0;


    public boolean trackingEnabled = false;

    /**
     * A value of 0 means "not known"; the getters then substitute the current system time.
     */
    private long lastServerTime = 0,
                 lastLocalTime  = 0;

    public boolean sessionActive = false;

    private final TrackingDatabase trackingDatabase = new TrackingDatabase(this);

    private PowerManager.WakeLock wakeLock;

    public App() {
        instance = this;

        locationManager = new LocationTracker();
    }

    public TrackingDatabase getTrackingDatabase() {
        return trackingDatabase;
    }

    // Leak Canary
    private RefWatcher refWatcher;

    public RefWatcher getRefWatcher() {
        return refWatcher;
    }

    @Override
    public void onCreate() {
        // The LeakCanary analysis process skips all app initialisation, including AppServices.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Must come before initLocale and the config reads below, which go through AppServices.
        AppServices.init(getApplicationContext());

        initLocale();
        super.onCreate();

        refWatcher = LeakCanary.install(this);

        Fabric.with(this, new Crashlytics());

        // The crash-report user identifier is set only when config holds an identity.
        String userId = AppServices.getConfig().getIdentity();
        if( userId != null ) {
            Crashlytics.getInstance().core.setUserIdentifier(userId);
        }

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/Roboto/Roboto-Regular.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()
        );

        JodaTimeAndroid.init(this);

        // setConnected(true) is written only by startServices and cleared by stopServices, so a
        // process started while that flag is still set resumes the session.
        if (AppServices.getConfig().isConnected()) {
            startServices();
        }
    }

    /**
     * Builds a fresh Configuration that carries only the stored locale and applies it to the base
     * context's resources.
     */
    public void initLocale(){
        String local = AppServices.getSettings().getLocale();
        Locale locale = new Locale(local);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, null);
    }

    public void startServices() {
        // Prevents a second wake lock acquisition, service start or websocket connect when called
        // repeatedly.
        if (servicesStarted == false) {

            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                wakeLock = pm.newWakeLock(1, "ACME DRIVER LOCK");
            }
            if (wakeLock != null) {
                wakeLock.acquire();
            }

            // Started without extras, so EmptyService takes its foreground-notification branch.
            startService(new Intent(this, EmptyService.class));

            AppServices.getWsClient().connect();


            registerLocationListener();

            AppServices.getSoundPlayer().reinit();

            // Both flags are set only after every resource above has been started.
            servicesStarted = true;
            AppServices.getConfig().setConnected(true);
        }
    }

    public void registerLocationListener(){
        getLocationManager().start(this);
    }

    /**
     * Created in the constructor, but recreated here if cleared, so callers always receive a
     * tracker.
     */
    public LocationTracker getLocationManager(){
        if (locationManager == null) {
            locationManager = new LocationTracker();
        }
        return locationManager;
    }

    private LocationTracker locationManager;

    public void stopLocationListener() {
        if (locationManager != null) {
            locationManager.stop();
        }
    }

    /**
     * A no-op unless services are running; releases in roughly the reverse order of startServices
     * and then clears the shared flags.
     */
    public void stopServices() {
        if (servicesStarted) {
            // Resetting to 0 makes the getters return the current time until new values are set.
            lastServerTime = 0;
            lastLocalTime = 0;


            SoundPlayer sound = AppServices.getSoundPlayer();
            if (sound != null)  sound.release();

            AppServices.getWsClient().close();
            stopService(new Intent(this, EmptyService.class));
            // Any exception from releasing the wake lock is swallowed so the remaining shutdown
            // steps still run.
            try {
                if(wakeLock != null)
                wakeLock.release();
            }
            catch (Exception ignored){}

            OrderNotifier.cancelAllNotifications();

            sessionCount = 0;
            servicesStarted = false;
            AppServices.getConfig().setConnected(false);
            AppServices.getLocationService().stop();
            TaximeterRegistry.init(false);

            stopLocationListener();
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one tracker.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker("UA-00000000-0");
            tracker.enableExceptionReporting(true);
        }
        return tracker;
    }

    private Tracker tracker;

    /**
     * Maps the resource integer planshetSize to a scale: 0 gives 0.8, 1 gives 1, 2 gives 1.5, and
     * any other value, for example 3, gives 2.
     */
    public float getScreenScale() {
        int planshetSize = getResources().getInteger(R.integer.planshetSize);
        switch (planshetSize) {
            case 0:
                return 0.8f;
            case 1:
                return 1f;
            case 2:
                return 1.5f;
            default:
                return 2f;
        }
    }

    public long getLastServerTime() {
        return (lastServerTime == 0) ? System.currentTimeMillis() : lastServerTime;
    }

    public void setLastServerTime(long serverTime) {
        lastServerTime = serverTime;
    }

    public long getLastLocalTime() {
        return (lastLocalTime == 0) ? System.currentTimeMillis() : lastLocalTime;
    }

    public void setLastLocalTime(long localTime) {
        lastLocalTime = localTime;
    }
}
