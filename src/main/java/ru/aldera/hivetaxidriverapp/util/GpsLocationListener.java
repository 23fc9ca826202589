/*
 * Receives platform GPS fixes for the tracker when it runs without Google location services. Each
 * non-null fix first gets a mock check: a spoofed fix only posts a fake-GPS bus event, and a real
 * one goes to the shared LocationTracker, which publishes it and then stores it.
 */
package ru.aldera.hivetaxidriverapp.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.bus.BusFakeGPS;

/*
Слушатель встроенного GPS на случай недоступности сервисов Google
 */
class GpsLocationListener implements LocationListener {
    final LocationTracker tracker;

    GpsLocationListener(LocationTracker inst) {
        this.tracker = inst;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            if (tracker.isMockLocation(location)) App.instance.getBus().post(new BusFakeGPS(true));
            else {
                // Publishing comes first and needs a known server time, while storing also
                // persists the fix and may send it to the server.
                tracker.publishGpsLocation(location);
                tracker.storeLocation(location);
            }
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
}
