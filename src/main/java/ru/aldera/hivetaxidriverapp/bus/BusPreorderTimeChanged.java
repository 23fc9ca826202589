package ru.aldera.hivetaxidriverapp.bus;

/**
 * Event with no payload; a preorder time was changed.
 */
public class BusPreorderTimeChanged {
}
