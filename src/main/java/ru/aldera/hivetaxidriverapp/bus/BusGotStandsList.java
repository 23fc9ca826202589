package ru.aldera.hivetaxidriverapp.bus;

import java.util.List;
import ru.aldera.hivetaxidriverapp.network.models.WS_TaxiStand;

/**
 * The taxi stands list; may be null.
 */
public class BusGotStandsList {
    public List<WS_TaxiStand> list;

    public BusGotStandsList(List<WS_TaxiStand> list) {
        this.list = list;
    }
}
