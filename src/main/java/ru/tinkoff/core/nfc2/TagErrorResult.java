package ru.tinkoff.core.nfc2;

/**
 * A failed card read, handed to CardListener.onCardError.
 */
public class TagErrorResult {
}
