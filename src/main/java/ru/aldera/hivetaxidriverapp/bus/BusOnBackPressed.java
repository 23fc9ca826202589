package ru.aldera.hivetaxidriverapp.bus;

/**
 * Event with no payload; acts as the back button.
 */
public class BusOnBackPressed {
}
