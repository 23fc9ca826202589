package ru.aldera.hivetaxidriverapp.bus;

import ru.aldera.hivetaxidriverapp.network.models.WS_Order;

/**
 * Order behind a payment; order is null when the request failed.
 */
public class BusPaymentDetailsCome {
    public WS_Order order;
    public long id;

    public BusPaymentDetailsCome(WS_Order order, long id) {
        this.order = order;
        this.id = id;
    }
}
