package ru.aldera.hivetaxidriverapp.bus;

/**
 * Event with no payload; posted once a second.
 */
public class BusUPDSeconds {
}
