package ru.aldera.hivetaxidriverapp.bus;

/**
 * Event with no payload; the shift status changed.
 */
public class BusShiftStatusChanged {
}
