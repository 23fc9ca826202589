/*
 * Same shape as BusResultRouteResponse: a distance string and a duration string set by its
 * constructor, with no behavior.
 */
package ru.aldera.hivetaxidriverapp.bus;

public class BusResultRouteResponseStart {
    public String distanceValue = "";
    public String durationValue = "";

    public BusResultRouteResponseStart(String distanceValue, String durationValue) {
        this.distanceValue = distanceValue;
        this.durationValue = durationValue;
    }
}
