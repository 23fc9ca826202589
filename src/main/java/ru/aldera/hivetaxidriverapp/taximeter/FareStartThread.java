/*
 * Applies a tariff off the caller's thread: run casts it to ClassicTariff and passes it to
 * changeFare with the current server time.
 */
package ru.aldera.hivetaxidriverapp.taximeter;

import ru.aldera.hivetaxidriverapp.App;

class FareStartThread extends Thread {
    final TaximeterEngine owner;
    final Tariff fare;
    
    FareStartThread(TaximeterEngine owner, Tariff fare) {
        this.owner = owner;
        this.fare = fare;
    }
    
    @Override
    public void run() {
        owner.changeFare((ClassicTariff) fare, App.instance.getLastServerTime());
    }
}
