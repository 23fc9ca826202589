package ru.aldera.hivetaxidriverapp.bus;

/**
 * Event with no payload; push counters changed.
 */
public class BusUpdatePush {
}
