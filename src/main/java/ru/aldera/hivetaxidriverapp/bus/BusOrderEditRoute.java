package ru.aldera.hivetaxidriverapp.bus;

/**
 * Result of a route change; status is true on success.
 */
public class BusOrderEditRoute {
    public boolean status;

    public BusOrderEditRoute(boolean status) {
        this.status = status;
    }
}
