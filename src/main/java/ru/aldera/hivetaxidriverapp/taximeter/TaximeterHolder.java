/*
 * Pairs a library Taximeter with its FSM state so RideState can advance them together. A finished
 * holder has neither, and RideState checks the finished flag before using the taximeter.
 */
package ru.aldera.hivetaxidriverapp.taximeter;

import com.aldera.lib.tariff.Taximeter;
import com.aldera.lib.tariff.TaximeterFsmState;

public class TaximeterHolder {
    public Taximeter taximeter;
    TaximeterFsmState fsmState;
    public boolean finished = false;

    public TaximeterHolder(Taximeter taximeter, TaximeterFsmState fsmState) {
        this.taximeter = taximeter;
        this.fsmState = fsmState;
    }

    public TaximeterHolder(boolean finished) {
        this.finished = finished;
    }

    /**
     * Drops both references and marks the holder finished, so later RideState steps produce only
     * finished holders.
     */
    public void finish() {
        taximeter = null;
        fsmState = null;
        finished = true;
    }
}
