// Stand-in for the acquiring SDK's payment init request builder (called as a.r). The stand-in
// bank reaches no network, so the request's contents are not kept.
package ru.tinkoff.acquiring.sdk.a;

public class r {
    public r(String password, String terminalKey) {
    }

    /** Order id. */
    public r a(String orderId) {
        return this;
    }

    /** Customer key. */
    public r b(String customerKey) {
        return this;
    }

    /** Description. */
    public r c(String description) {
        return this;
    }

    /** Amount in kopecks. */
    public r a(long amount) {
        return this;
    }

    /** Whether the payment is recurrent (saves the card). */
    public r a(boolean recurrent) {
        return this;
    }
}
