package ru.aldera.hivetaxidriverapp.bus;

/**
 * Event with no payload; asks for the shift status popup.
 */
public class BusWorkPopup {
}
