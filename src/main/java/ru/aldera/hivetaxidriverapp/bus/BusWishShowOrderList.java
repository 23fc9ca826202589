package ru.aldera.hivetaxidriverapp.bus;

/**
 * Asks to open the order tabs on a page.
 */
public class BusWishShowOrderList {
    public int orderType;

    public BusWishShowOrderList(int orderType) {
        this.orderType = orderType;
    }
}
