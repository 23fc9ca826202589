/*
 * Handles marker taps on the route map by opening the tapped marker's info window.
 */
package ru.aldera.hivetaxidriverapp.util;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class MarkerClickListener implements GoogleMap.OnMarkerClickListener {
    final MapRouteManager controller;

    MarkerClickListener(MapRouteManager manager) {
        this.controller = manager;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();
        // Returning true consumes the tap, so the map skips its default reaction.
        return true;
    }

}
