/*
 * Handles the map's my-location button by flipping FOrderWorkMap.followMode and, when follow mode
 * has just been switched on, animating the camera to the app's last known location and its
 * bearing.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.location.Location;

import com.google.android.gms.maps.GoogleMap;

import ru.aldera.hivetaxidriverapp.App;

class MyLocationButtonListener implements GoogleMap.OnMyLocationButtonClickListener {

    final FOrderWorkMap map;

    MyLocationButtonListener(FOrderWorkMap map) {
        this.map = map;
    }

    @Override
    public boolean onMyLocationButtonClick() {
        map.followMode = !map.followMode;
        Location lastLocation = App.instance.getLocationManager().lastLocation;
        // Turning follow mode off, or having no location fix yet, only flips the flag and leaves
        // the camera where it is.
        if (map.followMode && lastLocation != null) {
            map.animateToLocation(map.googleMap, lastLocation, lastLocation.getBearing());
        }
        // Returning true consumes the click, so the map does not also run its own default centring
        // on the location.
        return true;
    }
}
