package ru.aldera.hivetaxidriverapp.bus;

/**
 * Event with no payload; asks to finish the shift.
 */
public class BusWorkFinish {
}
