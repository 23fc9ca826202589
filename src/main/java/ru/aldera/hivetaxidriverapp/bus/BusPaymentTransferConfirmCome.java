package ru.aldera.hivetaxidriverapp.bus;

/**
 * Event with no payload; the transfer was confirmed.
 */
public class BusPaymentTransferConfirmCome {
}
