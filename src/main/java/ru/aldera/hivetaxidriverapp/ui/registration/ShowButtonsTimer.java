package ru.aldera.hivetaxidriverapp.ui.registration;

import android.os.CountDownTimer;

/**
 * Countdown whose ticks do nothing. Only the finish acts, by calling the start screen's
 * updateButtons, so it just delays that call.
 */
class ShowButtonsTimer extends CountDownTimer {
    final ActivityStartRegistration registration;

    ShowButtonsTimer(ActivityStartRegistration registration, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.registration = registration;
    }

    @Override
    public void onTick(long millisUntilFinished) {}

    @Override
    public void onFinish() {
        registration.updateButtons();
    }
}
