/*
 * Countdown for step 4 that shows the remaining time as m:ss in loginCounter. When it finishes it
 * hides the counter, shows the resend control, switches the resend text to the main night colour
 * and makes regBlockErrorLeft clickable.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;

import com.hivetaxi.driver.kaptanist.R;

class RegStep4CountDownTimer extends CountDownTimer {

    final FRegStep4 step;

    RegStep4CountDownTimer(FRegStep4 step, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.step = step;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onTick(long millisUntilFinished) {
        // Example: with 59999 ms left there are 59 whole seconds, giving minutes 0, tens 5 and
        // ones 9, shown as 0:59.
        int seconds = ((int) (millisUntilFinished / 1000)) % 60;
        int minutes = ((int) (millisUntilFinished / 1000)) / 60;
        int secondsTens = seconds / 10;
        int secondsOnes = seconds % 10;
        step.loginCounter.setText(String.format("%d:%d%d", minutes, secondsTens, secondsOnes));
    }

    @Override
    public void onFinish() {
        step.loginCounter.setVisibility(View.GONE);
        step.loginResendSms.setVisibility(View.VISIBLE);
        step.regTextResentSms.setTextColor(step.getColorRes(R.color.night_text_main));
        step.regBlockErrorLeft.setClickable(true);
    }
}
