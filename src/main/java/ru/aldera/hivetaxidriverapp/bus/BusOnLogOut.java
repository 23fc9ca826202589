package ru.aldera.hivetaxidriverapp.bus;

/**
 * The server ended the session; message is its text.
 */
public class BusOnLogOut {
    public String message;

    public BusOnLogOut(String message) {
        this.message = message;
    }
}
