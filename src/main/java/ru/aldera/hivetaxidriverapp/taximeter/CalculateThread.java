/*
 * Runs the engine's fare calculation for one order on its own thread, using the app's last server
 * time as read when the thread runs.
 */
package ru.aldera.hivetaxidriverapp.taximeter;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.model.RideOrder;

class CalculateThread extends Thread {
    final TaximeterEngine owner;
    final RideOrder order;
    
    CalculateThread(TaximeterEngine taximetr, RideOrder order) {
        owner = taximetr;
        this.order = order;
    }
    
    @Override
    public void run() {
        owner.calculate(order, App.instance.getLastServerTime());
    }
}
