package ru.aldera.hivetaxidriverapp.bus;

import java.util.List;
import ru.aldera.hivetaxidriverapp.network.models.WS_Address;

/**
 * Addresses nearest to a point; the list may be null or empty.
 */
public class BusAddressFindNearest {
    public List<WS_Address> result;

    public BusAddressFindNearest(List<WS_Address> result) {
        this.result = result;
    }
}
