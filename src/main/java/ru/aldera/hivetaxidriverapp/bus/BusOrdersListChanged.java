package ru.aldera.hivetaxidriverapp.bus;

/**
 * Event with no payload; an order list changed.
 */
public class BusOrdersListChanged {
}
