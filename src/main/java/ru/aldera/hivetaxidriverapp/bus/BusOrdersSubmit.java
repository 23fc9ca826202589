package ru.aldera.hivetaxidriverapp.bus;

/**
 * Event with no payload; orders were submitted.
 */
public class BusOrdersSubmit {
}
