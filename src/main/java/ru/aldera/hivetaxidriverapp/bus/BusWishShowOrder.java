package ru.aldera.hivetaxidriverapp.bus;

/**
 * Asks to open an order card; orderType is the list it belongs to.
 */
public class BusWishShowOrder {
    public long orderId;
    public int orderType;

    public BusWishShowOrder(long orderId, int orderType) {
        this.orderId = orderId;
        this.orderType = orderType;
    }
}
