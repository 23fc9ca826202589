/*
 * Watchdog for OrderTimerManager's ticker: each tick adds 1000 to server time, so if server time
 * is unchanged after two seconds, no tick ran and the ticker is recreated; each finish starts the
 * next check.
 */
package ru.aldera.hivetaxidriverapp.util;

import android.os.CountDownTimer;

import ru.aldera.hivetaxidriverapp.App;

class SecondsCountDown extends CountDownTimer {
    final OrderTimerManager owner;

    SecondsCountDown(OrderTimerManager owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (owner.lastTickTime == App.instance.getLastServerTime()) {
            // будильник прекратил работу
            if (owner.ticker != null) {
                owner.ticker.cancel();
            }
            owner.ticker = null;
            // The owner's running flag stays true, so the new ticker's first tick does not start a
            // second watchdog chain.
            owner.startTicker();
            // нужно стартануть заново
        }
        owner.lastTickTime = App.instance.getLastServerTime();
        owner.restartCountDown();
    }
}
