/*
 * Counts down on ActivityLogin's loginCounter as m:ss. When time runs out it swaps the counter for
 * the resend-SMS control.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;

class LoginCountDownTimer extends CountDownTimer {

    final ActivityLogin login;

    LoginCountDownTimer(ActivityLogin login, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.login = login;
    }


    @SuppressLint("DefaultLocale")
    @Override
    public void onTick(long millisUntilFinished) {
        // Example: with 125400 ms left there are 125 whole seconds, giving minutes 2 and seconds
        // 5, shown as 2:05. Splitting the seconds into tens and ones supplies the leading zero.
        int seconds = ((int) (millisUntilFinished / 1000)) % 60;
        int minutes = ((int) (millisUntilFinished / 1000)) / 60;
        int secondsTens = seconds / 10;
        int secondsOnes = seconds % 10;
        login.loginCounter.setText(String.format("%d:%d%d", minutes, secondsTens, secondsOnes));
    }

    @Override
    public void onFinish() {
        login.loginCounter.setVisibility(View.GONE);
        login.loginResendSms.setVisibility(View.VISIBLE);
    }
}
