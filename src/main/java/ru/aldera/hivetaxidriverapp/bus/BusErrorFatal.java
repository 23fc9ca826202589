package ru.aldera.hivetaxidriverapp.bus;

/**
 * Event with no payload; the session cannot go on.
 */
public class BusErrorFatal {
}
