/*
 * A CountDownTimer that does nothing on each tick. When it finishes it looks up its ringtone in
 * DriverSettings by index and stops it if that ringtone is still playing.
 */
package ru.aldera.hivetaxidriverapp.util;

import android.media.Ringtone;
import android.os.CountDownTimer;

class RingtoneStopTimer extends CountDownTimer {

    final int ringtoneIndex;
    final DriverSettings settings;

    RingtoneStopTimer(DriverSettings settings, long millisInFuture, long countDownInterval, int ringtoneIndex) {
        super(millisInFuture, countDownInterval);
        this.settings = settings;
        this.ringtoneIndex = ringtoneIndex;
    }

    @Override
    public void onTick(long i) { }

    @Override
    public void onFinish() {
        Ringtone ringtone = settings.getRingtone(ringtoneIndex);
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
    }
}
