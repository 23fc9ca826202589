/*
 * TimerTask run on the Timer's thread each second; it only forwards the tick to the Handler's
 * thread as a TickRunnable.
 */
package ru.aldera.hivetaxidriverapp.util;

import android.os.Handler;

import java.util.TimerTask;

class TickTask extends TimerTask {
    final OrderTimerManager owner;
    final Handler handler;

    TickTask(OrderTimerManager owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.post(new TickRunnable(this));
    }
}
