package ru.aldera.hivetaxidriverapp.ui;

import android.os.CountDownTimer;

/**
 * Ticks do nothing; when the time is up the order box closes.
 */
class MessageCountDownTimer extends CountDownTimer {
    final AOrderMessageBox box;

    MessageCountDownTimer(AOrderMessageBox box, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.box = box;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        box.finish();
    }
}
