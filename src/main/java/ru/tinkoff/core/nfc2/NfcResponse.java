package ru.tinkoff.core.nfc2;

/**
 * A card's answer to one NfcRequest.
 */
public class NfcResponse {
}
