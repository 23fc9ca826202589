package ru.aldera.hivetaxidriverapp.bus;

/**
 * Event with no payload; the place in the stand queue changed.
 */
public class BusStandsPositionChanged {
}
