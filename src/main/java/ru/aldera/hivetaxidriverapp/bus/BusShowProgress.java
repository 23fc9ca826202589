package ru.aldera.hivetaxidriverapp.bus;

/**
 * Event with no payload; shows the progress indicator.
 */
public class BusShowProgress {
}
