/*
 * Carries a sensor accuracy code; OrientationSensorListener posts one on each accuracy change.
 */
package ru.aldera.hivetaxidriverapp.bus;

public class BusAccuracySensor {
    public int accuracy = 0;

    public BusAccuracySensor(int accuracy) {
        this.accuracy = accuracy;
    }
}
