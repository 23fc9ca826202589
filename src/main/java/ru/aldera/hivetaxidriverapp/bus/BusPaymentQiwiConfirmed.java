package ru.aldera.hivetaxidriverapp.bus;

/**
 * Event with no payload; the QIWI payment was accepted.
 */
public class BusPaymentQiwiConfirmed {
}
