package ru.aldera.hivetaxidriverapp.bus;

/**
 * Carries the new WebSocket connection state.
 */
public class BusConnectionStateChanged {
    public int connectionState;

    public BusConnectionStateChanged(int connectionState) {
        this.connectionState = connectionState;
    }
}
