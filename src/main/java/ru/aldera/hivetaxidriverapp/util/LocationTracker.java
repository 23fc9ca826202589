/*
 * Tracks the driver's position with Google fused location, or with the platform GPS provider when
 * Play services are missing, the connection fails, or the connection is suspended three times
 * without reconnecting. start connects the client, and onConnected seeds lastLocation and requests
 * updates. A fix from either source passes a mock check and then goes through publishGpsLocation
 * and storeLocation, which both overwrite lastLocation. storeLocation also persists the fix as
 * JSON, posts it on the app bus and hands it to sendLocationIfMoved, which limits how often the
 * server is told. stop removes both listeners and clears started, so start can run again.
 */
package ru.aldera.hivetaxidriverapp.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusFakeGPS;
import ru.aldera.hivetaxidriverapp.bus.BusGPSLocation;
import ru.aldera.hivetaxidriverapp.bus.BusGoogleLocation;
import ru.aldera.hivetaxidriverapp.network.WSSendLocation;

public class LocationTracker implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        com.google.android.gms.location.LocationListener {
    private Context context;
    private GoogleApiClient apiClient;
    private LocationRequest locationRequest;
    /**
     * Accuracy radius in meters above which a fix is ignored. The checks use !(accuracy > max), so
     * a fix reporting exactly 50 still passes.
     */
    public final float maxAccuracy = 50;
    /**
     * Guards start so that repeated calls do nothing until stop clears it.
     */
    private boolean started = false;
    /**
     * Last fix reported to the server, kept as the reference for the 10-second throttle.
     */
    private Location lastSentLocation;
    public Location lastLocation;
    /**
     * Counts suspensions since the last successful connect; onConnected sets it back to zero.
     */
    private int reconnectAttempts = 0;
    private android.location.LocationListener fallbackListener;
    /**
     * Non-null once the platform fallback has started; handleConnectionFailure checks it so that a
     * second GPS listener is not registered.
     */
    private LocationManager locationManager;

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        handleConnectionFailure(connectionResult);
    }

    /**
     * When a result is given, logs its error code and message as a waypoint tagged 51 on the first
     * running order; a null result comes from repeated suspensions. Then it disconnects the Google
     * client and starts platform GPS unless that is already running.
     */
    private void handleConnectionFailure(ConnectionResult connectionResult) {
        if (connectionResult != null) {
            Long session = AppServices.getDriverData().orderList.firstRunningId();
            if (session != null)
                AppServices.getTaximeterReporter().addWaypoint(session, lastLocation, "ошибка подключения к сервисам google:" + connectionResult.getErrorCode() + "," + connectionResult.getErrorMessage(), 51);
        }
        if (apiClient != null) {
            // Updates are only requested after onConnected, so they are removed only while the
            // client is connected.
            if (apiClient.isConnected())
                LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            apiClient.disconnect();
        }
        // Start basic GPS tracker
        if (locationManager == null)
            startFallbackGps(context);
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Because of this reset, the fallback needs three suspensions with no successful reconnect
        // between them.
        reconnectAttempts = 0;
        startLocationUpdates();
    }

    public int getSpeedKmh() {
        // m/s scaled to km/h, then truncated: 13.9 m/s gives 50 km/h.
        return lastLocation != null ? (int) (lastLocation.getSpeed() * 3600 / 1000) : 0;
    }

    @Override
    public void onConnectionSuspended(int i) {
        apiClient.connect();
        Long session = AppServices.getDriverData().orderList.firstRunningId();
        if (session != null)
            AppServices.getTaximeterReporter().addWaypoint(session, lastLocation, "переподключение GPS = " + i, 52);
        // Pre-increment: suspensions 1 and 2 only reconnect, and the third calls
        // handleConnectionFailure(null), so no error waypoint is written. A fourth or later
        // suspension does not trigger the fallback again.
        if (++reconnectAttempts == 3) handleConnectionFailure(null);
    }

    /**
     * Runs in start before connect; startLocationUpdates hands this request to the fused API once
     * connected.
     */
    private void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(5000); //<!-- каждые 5 секунд -->
        locationRequest.setFastestInterval(2500);// <!-- каждые 2,5 секунды -->
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setSmallestDisplacement(0f); // meters
    }

    /**
     * Seeds lastLocation from the cached fix before subscribing, so getLatLng and getSpeedKmh have
     * a value before the first update arrives.
     */
    private void startLocationUpdates() {
        requestLastLocation();
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
    }

    /**
     * Throttles by time, not distance. A fix is sent only when shift status is not -1, accuracy is
     * within maxAccuracy and both coordinates are nonzero. It must also be either the first fix or
     * at least 10 s away from the last sent one in either direction. Example: last sent at 100000
     * ms; a fix at 108000 is skipped and one at 110000 is sent and becomes the reference.
     */
    private void sendLocationIfMoved(Location location) {
        if (-1 != AppServices.getDriverData().shiftStatus && !(location.getAccuracy() > maxAccuracy) && location.getLatitude() != 0 && location.getLongitude() != 0) {
            if (lastSentLocation == null) {
                lastSentLocation = location;
                WSSendLocation.request(lastSentLocation.getLatitude(), lastSentLocation.getLongitude());
            } else {
                boolean bLoc = Math.abs(location.getTime() - lastSentLocation.getTime()) < 10000;
                if (!bLoc) {
                    lastSentLocation = location;
                    WSSendLocation.request(lastSentLocation.getLatitude(), lastSentLocation.getLongitude());
                }
            }
        }
    }

    /**
     * The cached fix skips the mock and accuracy checks and the server send. lastLocation gets a
     * copy of it, it is posted on the bus, and it is logged as a start waypoint tagged 53.
     */
    private void requestLastLocation() {
        Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        if (location != null) {
            this.lastLocation = new Location(location);
            App.instance.getBus().post(new BusGoogleLocation(location));
            Long session = AppServices.getDriverData().orderList.firstRunningId();
            if (session != null)
                AppServices.getTaximeterReporter().addWaypoint(session, this.lastLocation, "Старт GPS", 53);
        }
    }

    /**
     * Fused-API callback; it follows the same path as GpsLocationListener.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            if (isMockLocation(location)) App.instance.getBus().post(new BusFakeGPS(true));
            else {
                publishGpsLocation(location);
                storeLocation(location);
            }
        }
    }

    /*
     Подготовка события и запись в настройки
    */
    void storeLocation(Location location) {
        // Replaces the fix's own timestamp with the last server time, so sendLocationIfMoved
        // compares server times. Unlike publishGpsLocation, it does not require that time to be
        // nonzero. The caller's Location object is changed in place.
        if (location != null && !(location.getAccuracy() > maxAccuracy)) {
            location.setTime(App.instance.getLastServerTime());
            this.lastLocation = new Location(location);
            AppServices.getSettings().setStringPref("lastLocation", new Gson().toJson(this.lastLocation));
            sendLocationIfMoved(this.lastLocation);
            App.instance.getBus().post(new BusGoogleLocation(this.lastLocation));
        }
    }

    /*
     Запуск трекера
    */
    public void start(Context context) {
        if (!started) {
            this.context = context;
            started = true;
            // With Play services available the fused client is used; otherwise platform GPS starts
            // right away.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
                createLocationRequest();
                // The client is built only once and reused after stop, because stop disconnects it
                // without clearing it.
                if (apiClient == null) {
                    apiClient = new GoogleApiClient
                            .Builder(context)
                            .addApi(LocationServices.API)
                            .addConnectionCallbacks(this)
                            .addOnConnectionFailedListener(this)
                            .build();
                }
                apiClient.connect();
            } else {
                startFallbackGps(context);
            }
        }
    }

    /*
     Запуск встроенного GPS трекера
   */
    private void startFallbackGps(Context context) {
        // Assigned before registering, which marks the fallback as started for
        // handleConnectionFailure.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Long session = AppServices.getDriverData().orderList.firstRunningId();
        if (session != null)
            AppServices.getTaximeterReporter().addWaypoint(session, lastLocation, "старт GPS базовый вариант", 54);
        if (locationManager != null) {
            try {
                fallbackListener = new GpsLocationListener(this);
                // GPS provider with a minimum interval of 1000 ms and no minimum distance. An
                // exception here, such as a SecurityException when location permission is missing,
                // is only logged, and then no fixes arrive.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, fallbackListener);
            } catch (Exception ex) {
                Log.d("testtrack", "eee=" + ex.getMessage());
            }
        }
    }

    /**
     * Posts BusGPSLocation only once the server time is known (nonzero), with the fix time
     * replaced by it. The event carries the caller's object, while lastLocation gets a copy.
     */
    final void publishGpsLocation(Location location) {
        if (location != null && !(location.getAccuracy() > maxAccuracy) && App.instance.getLastServerTime() != 0) {
            location.setTime(App.instance.getLastServerTime());
            this.lastLocation = new Location(location);
            App.instance.getBus().post(new BusGPSLocation(location));
        }
    }

    /*
    Остановка трекера
   */
    public void stop() {
        started = false;
        // locationManager is cleared so that a connection failure after a new start can run the
        // platform tracker again.
        if (fallbackListener != null && locationManager != null) {
            locationManager.removeUpdates(fallbackListener);
        }
        locationManager = null;
        if (apiClient != null) {
            if (apiClient.isConnected())
                LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            apiClient.disconnect();
        }
    }

    /**
     * On API 18 and later the fix itself reports whether it came from a mock provider. Older
     * versions read the global allow-mock setting, so every fix counts as mock when that setting
     * is not "0". This branch uses the context saved by start.
     */
    final boolean isMockLocation(Location location) {
        boolean result = false;

        if (location != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    result = location.isFromMockProvider();
                } else {
                    String mockLocation = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
                    result = !mockLocation.equals("0");
                }
        }

        return result;
    }

    /**
     * Returns null when there is no fix yet or the last one is less accurate than maxAccuracy.
     */
    public LatLng getLatLng() {
        return lastLocation != null && !(lastLocation.getAccuracy() > maxAccuracy) ? new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()) : null;
    }
}
