/*
 * Builds the payment request, passing phone and then sum to its AParams object, and names
 * WSPaymentQiwi as its handler class.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "Payment.qiwi" at version "1.0".
 */
public class WSPaymentQiwi$Request extends WSRequest {

    public WSPaymentQiwi$Request(String phone, String sum) {
        super("Payment.qiwi", "1.0");
        params = new WSPaymentQiwi$Request$AParams(phone, sum);
    }

    @Override
    public Class getHandlerClass() {
        return WSPaymentQiwi.class;
    }
}
