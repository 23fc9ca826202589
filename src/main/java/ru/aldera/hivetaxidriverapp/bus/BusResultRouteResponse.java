/*
 * Holds a distance value and a duration value as strings, both set by its only constructor.
 */
package ru.aldera.hivetaxidriverapp.bus;

public class BusResultRouteResponse {
    public String distanceValue = "";
    public String durationValue = "";

    public BusResultRouteResponse(String distanceValue, String durationValue) {
        this.distanceValue = distanceValue;
        this.durationValue = durationValue;
    }
}
