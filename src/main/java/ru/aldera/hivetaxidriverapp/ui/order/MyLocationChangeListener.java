/*
 * Reacts to each location update from the map by moving the camera while in follow mode and,
 * unless markerLocked is set, moving the marker to the new location.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.location.Location;

import com.google.android.gms.maps.GoogleMap;

class MyLocationChangeListener implements GoogleMap.OnMyLocationChangeListener {

    final FOrderWorkMap map;

    MyLocationChangeListener(FOrderWorkMap map) {
        this.map = map;
    }

    @Override
    public void onMyLocationChange(Location location) {
        // m/s to km/h
        float 		speed = location.getSpeed() * 3.6f;

        if (map.followMode) {
            // At 2 m/s the speed is 7.2 km/h, which is above 5, so the camera animates and rotates
            // to the bearing; at 5 km/h or below it jumps without animation.
            if (speed > 5) {
                map.animateToLocation(map.googleMap, location, location.getBearing());
            }
            else map.moveCamera(map.googleMap, location);
        }

        if (!map.markerLocked) map.updateMarker(location);
    }
}
