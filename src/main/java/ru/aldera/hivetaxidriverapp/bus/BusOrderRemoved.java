package ru.aldera.hivetaxidriverapp.bus;

/**
 * An order left a list. finishRequested is true when the driver finished it; channel is the list (0 current, 1 preorders, 2 assigned).
 */
public class BusOrderRemoved {
    public long orderId;
    public boolean finishRequested;
    public int channel;

    public BusOrderRemoved(long orderId, boolean finishRequested, int channel) {
        this.orderId = orderId;
        this.finishRequested = finishRequested;
        this.channel = channel;
    }
}
