package ru.aldera.hivetaxidriverapp.bus;

/**
 * Event with no payload; opens the right drawer.
 */
public class BusOnOptionButtonPressed {
}
