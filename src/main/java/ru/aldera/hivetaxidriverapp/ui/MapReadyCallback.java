/*
 * Receives the map when the fragment created by MapFragmentRunnable has it ready; onMapReady
 * leaves the map as it is.
 */
package ru.aldera.hivetaxidriverapp.ui;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

class MapReadyCallback implements OnMapReadyCallback {
    final MapFragmentRunnable runnable;

    MapReadyCallback(MapFragmentRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onMapReady(GoogleMap map) {
    }
}
