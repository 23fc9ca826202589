/*
 * Bundles a RideOrder, an onlyIdle flag and two TaximeterTrip references. All are public and set
 * together by the one constructor, and the class has no behavior of its own.
 */
package ru.aldera.hivetaxidriverapp.bus;

import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.taximeter.TaximeterTrip;

public class BusOrderReestimated {
    public RideOrder order;
    public boolean onlyIdle;
    public TaximeterTrip theRide;
    public TaximeterTrip rideCont;
    public BusOrderReestimated(RideOrder order, boolean onlyIdle, TaximeterTrip theRide, TaximeterTrip rideCont) {
        this.order = order;
        this.onlyIdle = onlyIdle;
        this.theRide = theRide;
        this.rideCont = rideCont;
    }
}
