package ru.tinkoff.core.nfc2;

/**
 * Card data read from a tag, handed to CardListener.onCardData: the card number's digits and the
 * expiry date as MM/YY (null if the card gives none).
 */
public class TagDataResult {

    public final String cardNumber;
    public final String expiryDate;

    TagDataResult(String cardNumber, String expiryDate) {
        this.cardNumber = cardNumber;
        this.expiryDate = expiryDate;
    }

}
