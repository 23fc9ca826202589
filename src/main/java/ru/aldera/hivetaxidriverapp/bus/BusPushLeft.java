package ru.aldera.hivetaxidriverapp.bus;

/**
 * Event with no payload; the push list was left.
 */
public class BusPushLeft {
}
