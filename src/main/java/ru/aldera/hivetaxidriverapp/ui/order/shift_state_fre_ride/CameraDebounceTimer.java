package ru.aldera.hivetaxidriverapp.ui.order.shift_state_fre_ride;

import android.os.CountDownTimer;

/**
 * Runs out once the camera has been still for its whole time, then looks up the address at the
 * map's centre.
 */
class CameraDebounceTimer extends CountDownTimer {
    final FFreeRideMap map;

    CameraDebounceTimer(FFreeRideMap map, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.map = map;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (map.center != null) {
            map.findNearestAddress(map.center);
        }
    }
}
