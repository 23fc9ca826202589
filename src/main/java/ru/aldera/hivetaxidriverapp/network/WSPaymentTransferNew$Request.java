/*
 * Builds a "Payment.transferNew" envelope for a checkout id and an amount, and reads the reply
 * into WSPaymentTransferNew rather than the null enclosing-class default.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "Payment.transferNew" at version "1.0".
 */
public class WSPaymentTransferNew$Request extends WSRequest {

    public WSPaymentTransferNew$Request(long checkoutId, float amount) {
        super("Payment.transferNew", "1.0");
        params = new WSPaymentTransferNew$Request$AParams(checkoutId, amount);
    }

    @Override
    public Class getHandlerClass() {
        return WSPaymentTransferNew.class;
    }
}
