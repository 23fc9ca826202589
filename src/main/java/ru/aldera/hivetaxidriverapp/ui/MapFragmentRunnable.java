/*
 * Runnable that puts a new SupportMapFragment into the work activity's map container and requests
 * the map asynchronously, doing nothing once the activity is finishing.
 */
package ru.aldera.hivetaxidriverapp.ui;

import com.google.android.gms.maps.SupportMapFragment;
import com.hivetaxi.driver.kaptanist.R;

class MapFragmentRunnable implements Runnable {
    final ActivityWork activity;

    MapFragmentRunnable(ActivityWork activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            SupportMapFragment smf = SupportMapFragment.newInstance();
            // commitAllowingStateLoss avoids an exception when this runs after the activity has
            // saved its state.
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.mapContainer, smf)
                    .commitAllowingStateLoss();
            smf.getMapAsync(new MapReadyCallback(this));
        }
    }
}
