package ru.aldera.hivetaxidriverapp.bus;

import android.location.Location;

/**
 * A fix from the location feed.
 */
public class BusGPSLocation {
    public Location location;

    public BusGPSLocation(Location location) {
        this.location = location;
    }
}
