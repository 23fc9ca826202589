package ru.aldera.hivetaxidriverapp.bus;

import java.util.List;
import ru.aldera.hivetaxidriverapp.network.models.WS_Address;

/**
 * Addresses found for a typed text; the list may be null or empty.
 */
public class BusAddressFindAddress {
    public List<WS_Address> result;

    public BusAddressFindAddress(List<WS_Address> result) {
        this.result = result;
    }
}
