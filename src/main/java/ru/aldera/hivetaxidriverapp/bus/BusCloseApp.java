package ru.aldera.hivetaxidriverapp.bus;

/**
 * Event with no payload; asks the app to stop its services.
 */
public class BusCloseApp {
}
