/*
 * Holds one boolean flag that its constructor sets; no behavior.
 */
package ru.aldera.hivetaxidriverapp.bus;

public class BusFakeGPS {
    public boolean fakeGPS = false;
    public BusFakeGPS(boolean fakeGPS) {
        this.fakeGPS = fakeGPS;
    }
}
