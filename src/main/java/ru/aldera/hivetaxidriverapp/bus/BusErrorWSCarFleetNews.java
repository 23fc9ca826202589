package ru.aldera.hivetaxidriverapp.bus;

/**
 * Error text of a failed fleet news request.
 */
public class BusErrorWSCarFleetNews {
    public String message;

    public BusErrorWSCarFleetNews(String message) {
        this.message = message;
    }
}
