package ru.aldera.hivetaxidriverapp.bus;

/**
 * Event with no payload; opens the news list.
 */
public class BusNewNov {
}
