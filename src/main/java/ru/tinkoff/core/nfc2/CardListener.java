/*
 * Receives card data or card errors, delivered by CallbackHandler for message codes 4 and 3.
 */
package ru.tinkoff.core.nfc2;

public interface CardListener {

    void onCardData(TagDataResult data);

    void onCardError(TagErrorResult error);

}
