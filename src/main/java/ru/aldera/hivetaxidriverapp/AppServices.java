/*
 * Static holder of the app's shared objects. init fills every field from the application context,
 * and the getters hand out those same instances afterwards; before init, each field-backed getter
 * returns null. The REST client built in init looks up its base URL through serverList on every
 * request, so it follows server changes. getRestApi instead builds a separate client fixed to one
 * host. getLocationService reads App.instance rather than a stored field.
 */
package ru.aldera.hivetaxidriverapp;

import android.content.Context;
import android.content.res.Configuration;

import retrofit.Endpoint;
import retrofit.RestAdapter;

import ru.aldera.hivetaxidriverapp.model.DriverData;
import ru.aldera.hivetaxidriverapp.model.TrackGpxManager;
import ru.aldera.hivetaxidriverapp.network.WSConnector;
import ru.aldera.hivetaxidriverapp.network.rest.HRApi;
import ru.aldera.hivetaxidriverapp.util.AuthPrefs;
import ru.aldera.hivetaxidriverapp.util.DriverSettings;
import ru.aldera.hivetaxidriverapp.util.LocationTracker;
import ru.aldera.hivetaxidriverapp.util.OrderTimerManager;
import ru.aldera.hivetaxidriverapp.util.SoundPlayer;

/**
 * One accessor per object the app holds. Everything is created once, by init, which App.onCreate
 * calls before anything else reads settings.
 */
public class AppServices {

    /**
     * The context passed to init; isLandscape reads its resources, so it needs init to have run.
     */
    private static Context context;
    private static DriverSettings settings;
    private static AuthPrefs config;
    private static DriverData driverData;
    private static WSConnector wsClient;
    private static ServerManager serverList;
    private static OrderTimerManager orderHistory;
    private static SoundPlayer soundPlayer;
    private static TrackGpxManager taximeterReporter;
    private static HRApi apiService;

    public static void init(Context appContext) {
        context = appContext;
        settings = new DriverSettings(appContext);
        config = new AuthPrefs(appContext);
        // DriverData reads a string through getContext, so the context is set first.
        driverData = new DriverData();
        // Created before the REST client, whose endpoint reads this static field each time a URL
        // is needed.
        serverList = new ServerManager();
        wsClient = new WSConnector();
        orderHistory = new OrderTimerManager();
        soundPlayer = new SoundPlayer(appContext);
        taximeterReporter = new TrackGpxManager();
        // The endpoint is asked on every call, so the REST base follows the current server.
        apiService = new RestAdapter.Builder()
                .setEndpoint(new Endpoint() {
                    @Override
                    public String getUrl() {
                        return serverList.getHttpUrl();
                    }

                    @Override
                    public String getName() {
                        // A fixed label for the endpoint; only getUrl varies.
                        return "server";
                    }
                })
                .build()
                .create(HRApi.class);
    }

    public static Context getContext() {
        return context;
    }

    public static DriverSettings getSettings() {
        return settings;
    }

    public static AuthPrefs getConfig() {
        return config;
    }

    public static DriverData getDriverData() {
        return driverData;
    }

    public static WSConnector getWsClient() {
        return wsClient;
    }

    public static ServerManager getServerList() {
        return serverList;
    }

    public static OrderTimerManager getOrderHistory() {
        return orderHistory;
    }

    public static SoundPlayer getSoundPlayer() {
        return soundPlayer;
    }

    public static LocationTracker getLocationService() {
        // Not created by init: the tracker belongs to the App instance, so this needs App.instance
        // to be set.
        return App.instance.getLocationManager();
    }

    public static TrackGpxManager getTaximeterReporter() {
        return taximeterReporter;
    }

    public static HRApi getApiService() {
        return apiService;
    }

    /**
     * The central hosts are bare hosts (host:port), so the scheme is added here.
     */
    public static HRApi getRestApi(String host) {
        // Each call builds a new adapter and client for the given host; nothing is cached or
        // shared with apiService.
        return new RestAdapter.Builder()
                .setEndpoint("https://" + host)
                .build()
                .create(HRApi.class);
    }

    public static boolean isLandscape() {
        // Reads the current configuration on each call, so the answer follows rotation.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
