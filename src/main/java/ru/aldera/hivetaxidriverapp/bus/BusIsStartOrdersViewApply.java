package ru.aldera.hivetaxidriverapp.bus;

/**
 * True when an orders view request was sent, false when its answer came.
 */
public class BusIsStartOrdersViewApply {
    public boolean isStart;

    public BusIsStartOrdersViewApply(boolean isStart) {
        this.isStart = isStart;
    }
}
