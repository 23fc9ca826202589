/*
 * Holds the payment transaction id the details request sends, written by Gson under the key
 * "paymentTransactionId".
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

/**
 * Parameters of "Payment.details".
 */
public class WSPaymentDetails$Request$AParams extends WSRequest$Params {
    @SerializedName("paymentTransactionId")
    public long paymentTransactionId;

    public WSPaymentDetails$Request$AParams(long paymentTransactionId) {
        this.paymentTransactionId = paymentTransactionId;
    }
}
