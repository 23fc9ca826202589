package ru.aldera.hivetaxidriverapp.bus;

import java.util.Set;

/**
 * Ids of the orders that changed.
 */
public class BusUpdateOrders {
    public Set<Long> ids;

    public BusUpdateOrders(Set<Long> ids) {
        this.ids = ids;
    }
}
