package ru.aldera.hivetaxidriverapp.ui.order.shift_state_fre_ride;

import android.os.CountDownTimer;

/**
 * Turns the my-location button off again when it runs out, so the button shows only for a while
 * after the map was moved.
 */
class MyLocationTimer extends CountDownTimer {
    final FFreeRideMap map;

    MyLocationTimer(FFreeRideMap map, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.map = map;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (map.googleMap != null) {
            map.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        }
    }
}
