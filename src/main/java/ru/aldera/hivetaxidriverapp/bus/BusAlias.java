package ru.aldera.hivetaxidriverapp.bus;

import com.google.android.gms.maps.model.LatLng;

/**
 * Address text from the geocoder with the point it was asked for; latLng may be null.
 */
public class BusAlias {
    public String alias;
    public LatLng latLng;

    public BusAlias(String alias, LatLng latLng) {
        this.alias = alias;
        this.latLng = latLng;
    }
}
