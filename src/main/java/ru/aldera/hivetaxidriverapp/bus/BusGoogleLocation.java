package ru.aldera.hivetaxidriverapp.bus;

import android.location.Location;

/**
 * A fix from the fused location provider.
 */
public class BusGoogleLocation {
    public Location location;

    public BusGoogleLocation(Location location) {
        this.location = location;
    }
}
