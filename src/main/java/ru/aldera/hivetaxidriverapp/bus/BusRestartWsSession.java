/*
 * Marker class with no fields or behavior; only its type carries meaning.
 */
package ru.aldera.hivetaxidriverapp.bus;

public class BusRestartWsSession {
    public BusRestartWsSession() {
    }
}
