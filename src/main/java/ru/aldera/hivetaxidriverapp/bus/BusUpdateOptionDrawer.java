package ru.aldera.hivetaxidriverapp.bus;

/**
 * Event with no payload; the right drawer is to be refreshed.
 */
public class BusUpdateOptionDrawer {
}
