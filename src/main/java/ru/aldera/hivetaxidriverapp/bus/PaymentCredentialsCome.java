/*
 * Wraps the payment methods from a credentials request so they can be posted on the bus; the
 * reference is kept, not copied.
 */
package ru.aldera.hivetaxidriverapp.bus;

import ru.aldera.hivetaxidriverapp.network.WSPaymentGetCredentials;

/**
 * Payment methods the server returned.
 */
public class PaymentCredentialsCome {
    public WSPaymentGetCredentials.Payments payments;

    public PaymentCredentialsCome(WSPaymentGetCredentials.Payments payments) {
        this.payments = payments;
    }
}
