package ru.aldera.hivetaxidriverapp.bus;

/**
 * Asks the service to stop the signal that is sounding.
 */
public class BusStopPlayRingtone {
}
