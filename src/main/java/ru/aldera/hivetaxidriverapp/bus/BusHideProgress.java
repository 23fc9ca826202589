package ru.aldera.hivetaxidriverapp.bus;

/**
 * Event with no payload; hides the progress indicator.
 */
public class BusHideProgress {
}
