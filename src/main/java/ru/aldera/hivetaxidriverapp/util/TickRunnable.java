/*
 * Body of one second's tick, run on the Handler's thread: it advances server and local time by
 * 1000, starts the watchdog on the first tick, posts BusUPDSeconds and checks orders.
 */
package ru.aldera.hivetaxidriverapp.util;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.bus.BusUPDSeconds;

class TickRunnable implements Runnable {
    final TickTask task;

    TickRunnable(TickTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Ticks still queued after stop find a null ticker and do nothing.
        if (task.owner.ticker == null) return;
        App.instance.setLastServerTime(App.instance.getLastServerTime() + 1000);
        App.instance.setLastLocalTime(App.instance.getLastLocalTime() + 1000);
        if (!task.owner.running) {
            task.owner.lastTickTime = App.instance.getLastServerTime();
            task.owner.restartCountDown();
            task.owner.running = true;
        }
        App.instance.getBus().post(new BusUPDSeconds());
        task.owner.checkOrders();
    }
}
