/*
 * Builds the details request for one payment transaction id, wrapped in its AParams object, and
 * names WSPaymentDetails as its handler class.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "Payment.details" at version "1.0".
 */
public class WSPaymentDetails$Request extends WSRequest {

    public WSPaymentDetails$Request(long paymentTransactionId) {
        super("Payment.details", "1.0");
        params = new WSPaymentDetails$Request$AParams(paymentTransactionId);
    }

    @Override
    public Class getHandlerClass() {
        return WSPaymentDetails.class;
    }
}
