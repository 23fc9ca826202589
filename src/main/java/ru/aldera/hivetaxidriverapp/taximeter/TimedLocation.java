/*
 * A plain time-and-position sample; GpsPoint can be built from it and keeps only these three
 * values.
 */
package ru.aldera.hivetaxidriverapp.taximeter;

public class TimedLocation {
    public long time;
    public double latitude;
    public double longitude;

    public TimedLocation(long time, double latitude, double longitude) {
        this.time = time;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
