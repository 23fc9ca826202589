package ru.aldera.hivetaxidriverapp.bus;

/**
 * Result of an order status change; ignored is the action name ("complete") or null.
 */
public class BusUpdateOrderStatusResult {
    public String ignored;
    public long orderId;

    public BusUpdateOrderStatusResult(String ignored, long orderId) {
        this.ignored = ignored;
        this.orderId = orderId;
    }
}
