package ru.aldera.hivetaxidriverapp.bus;

/**
 * Event with no payload; the discharging flag changed.
 */
public class BusOrdersDischargingChanged {
}
