package ru.aldera.hivetaxidriverapp.bus;

/**
 * Event with no payload; the late arrival was accepted.
 */
public class BusOrderLateArrival {
}
