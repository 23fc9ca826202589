package ru.aldera.hivetaxidriverapp.bus;

/**
 * Event with no payload; the driver balance was updated.
 */
public class BusDriverBalanceChanged {
}
