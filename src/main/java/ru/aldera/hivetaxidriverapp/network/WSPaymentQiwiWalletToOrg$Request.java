/*
 * Builds the "Payment.qiwiWalletToOrg" envelope from a phone and a sum given as strings, and reads
 * its reply into WSPaymentQiwiWalletToOrg.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "Payment.qiwiWalletToOrg" at version "1.0".
 */
public class WSPaymentQiwiWalletToOrg$Request extends WSRequest {

    public WSPaymentQiwiWalletToOrg$Request(String phone, String sum) {
        super("Payment.qiwiWalletToOrg", "1.0");
        params = new WSPaymentQiwiWalletToOrg$Request$AParams(phone, sum);
    }

    @Override
    public Class getHandlerClass() {
        return WSPaymentQiwiWalletToOrg.class;
    }
}
