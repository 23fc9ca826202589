package ru.aldera.hivetaxidriverapp.bus;

/**
 * Event with no payload; driver or shift data was updated.
 */
public class BusDriverInfoChanged {
}
