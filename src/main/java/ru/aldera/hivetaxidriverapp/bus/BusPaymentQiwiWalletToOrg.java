package ru.aldera.hivetaxidriverapp.bus;

/**
 * Event with no payload; the QIWI transfer was accepted.
 */
public class BusPaymentQiwiWalletToOrg {
}
