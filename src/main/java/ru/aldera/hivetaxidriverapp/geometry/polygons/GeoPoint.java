/*
 * Immutable pair of float coordinates used as both polygon vertices and the points tested against
 * polygons.
 */
package ru.aldera.hivetaxidriverapp.geometry.polygons;

/**
 * A point in degrees.
 */
public class GeoPoint {
    public final float lat;
    public final float lon;

    public GeoPoint(float lat, float lon) {
        this.lat = lat;
        this.lon = lon;
    }
}
