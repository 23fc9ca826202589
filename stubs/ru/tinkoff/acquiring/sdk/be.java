// Stand-in for the acquiring SDK's payment form listener (called as be).
package ru.tinkoff.acquiring.sdk;

public interface be {
    /** The form paid; paymentId names the payment. */
    void a(long paymentId);

    /** The user left the form. */
    void a();

    /** The form failed or the bank refused. */
    void a(Exception error);
}
