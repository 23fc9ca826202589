/*
 * Holds one message string set by its constructor; no behavior.
 */
package ru.aldera.hivetaxidriverapp.bus;

public class BusUpdPopupMessage {
    public String message;
    public BusUpdPopupMessage(String message) {
        this.message = message;
    }
}
