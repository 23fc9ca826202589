package ru.aldera.hivetaxidriverapp.bus;

/**
 * Result of an order status change; action is the action name ("complete") or null.
 */
public class BusUpdateOrderStatusResult {
    public String action;
    public long orderId;

    public BusUpdateOrderStatusResult(String action, long orderId) {
        this.action = action;
        this.orderId = orderId;
    }
}
