package ru.tinkoff.core.nfc2;

/**
 * Card data read from a tag, handed to CardListener.onCardData.
 */
public class TagDataResult {
}
