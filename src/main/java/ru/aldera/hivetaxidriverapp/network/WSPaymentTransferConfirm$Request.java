/*
 * Wraps a confirmation code in a "Payment.transferConfirm" envelope.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "Payment.transferConfirm" at version "1.0".
 */
public class WSPaymentTransferConfirm$Request extends WSRequest {

    public WSPaymentTransferConfirm$Request(String code) {
        super("Payment.transferConfirm", "1.0");
        params = new WSPaymentTransferConfirm$Request$AParams(code);
    }

    /**
     * Overridden because this class is top-level, and for it the base default getEnclosingClass
     * returns null.
     */
    @Override
    public Class getHandlerClass() {
        return WSPaymentTransferConfirm.class;
    }
}
