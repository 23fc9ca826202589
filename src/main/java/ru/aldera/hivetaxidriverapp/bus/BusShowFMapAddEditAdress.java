package ru.aldera.hivetaxidriverapp.bus;

/**
 * Event with no payload; opens the map to pick an address.
 */
public class BusShowFMapAddEditAdress {
}
