package ru.aldera.hivetaxidriverapp.bus;

/**
 * Result of a car option update; error is true when the server refused it.
 */
public class BusCarOptionUpdated {
    public boolean error;

    public BusCarOptionUpdated(boolean error) {
        this.error = error;
    }
}
