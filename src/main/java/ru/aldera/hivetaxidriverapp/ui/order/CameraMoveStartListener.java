/*
 * Clears the map's followMode as soon as any camera move starts, whatever the reason code, so
 * location updates stop recentring the camera until follow mode is turned back on.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import com.google.android.gms.maps.GoogleMap;

class CameraMoveStartListener implements GoogleMap.OnCameraMoveStartedListener {

    final FOrderWorkMap map;

    CameraMoveStartListener(FOrderWorkMap map) {
        this.map = map;
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        map.followMode = false;
    }
}
