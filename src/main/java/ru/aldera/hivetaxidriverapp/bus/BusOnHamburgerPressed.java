package ru.aldera.hivetaxidriverapp.bus;

/**
 * Event with no payload; opens the left menu.
 */
public class BusOnHamburgerPressed {
}
