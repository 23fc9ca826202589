package ru.aldera.hivetaxidriverapp.bus;

/**
 * Event with no payload; the screen is to be recreated.
 */
public class BusRecreate {
}
