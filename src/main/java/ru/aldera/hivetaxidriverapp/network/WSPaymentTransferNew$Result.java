package ru.aldera.hivetaxidriverapp.network;

/**
 * Reply to a new transfer. No field of it is read.
 */
public class WSPaymentTransferNew$Result {
}
