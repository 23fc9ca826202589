package ru.aldera.hivetaxidriverapp.bus;

import android.location.Location;

/**
 * A fix the taximeter accepted.
 */
public class BusGPSGoodLocation {
    public Location location;

    public BusGPSGoodLocation(Location location) {
        this.location = location;
    }
}
