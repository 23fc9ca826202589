package ru.aldera.hivetaxidriverapp.bus;

/**
 * Carries a key for the service to apply.
 */
public class BusStopPlayRingtone {
    public String key;
}
