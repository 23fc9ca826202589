package ru.aldera.hivetaxidriverapp.bus;

/**
 * Event with no payload; the push list is to be rebuilt.
 */
public class BusRecreatePush {
}
