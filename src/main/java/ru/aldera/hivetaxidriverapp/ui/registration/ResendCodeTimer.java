package ru.aldera.hivetaxidriverapp.ui.registration;

import android.os.CountDownTimer;

/**
 * Countdown whose ticks do nothing. Only the finish acts, by clearing the registration screen's
 * state.
 */
class ResendCodeTimer extends CountDownTimer {
    final ActivityStartRegistration registration;

    ResendCodeTimer(ActivityStartRegistration registration, long millisInFuture, long countDownInterval) {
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
