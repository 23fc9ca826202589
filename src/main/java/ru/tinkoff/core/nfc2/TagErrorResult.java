package ru.tinkoff.core.nfc2;

/**
 * A failed card read, handed to CardListener.onCardError; its message is the reason. Without a
 * card listener it reaches NfcCallback.onError as the exception.
 */
public class TagErrorResult extends Exception {

    TagErrorResult(String reason) {
        super(reason);
    }

}
