package ru.aldera.hivetaxidriverapp.bus;

import ru.aldera.hivetaxidriverapp.model.RideOrder;

/**
 * An order to hand to the navigator.
 */
public class BusOrderForNavi {
    public RideOrder item;

    public BusOrderForNavi(RideOrder item) {
        this.item = item;
    }
}
