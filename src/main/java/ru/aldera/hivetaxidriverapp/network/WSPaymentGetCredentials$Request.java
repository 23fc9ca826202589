/*
 * Builds the credentials request with no parameters and names WSPaymentGetCredentials as its
 * handler class.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "Payment.getCredentials" at version "1.0".
 */
public class WSPaymentGetCredentials$Request extends WSRequest {

    public WSPaymentGetCredentials$Request() {
        super("Payment.getCredentials", "1.0");
    }

    @Override
    public Class getHandlerClass() {
        return WSPaymentGetCredentials.class;
    }
}
