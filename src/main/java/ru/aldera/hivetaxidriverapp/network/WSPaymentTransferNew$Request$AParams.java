/*
 * Carries the checkout id and the amount, which Gson writes as "checkoutId" and "amount" in the
 * params of Payment.transferNew.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

/**
 * Parameters of "Payment.transferNew".
 */
public class WSPaymentTransferNew$Request$AParams extends WSRequest$Params {
    @SerializedName("checkoutId")
    public long checkoutId;

    @SerializedName("amount")
    public float amount;

    public WSPaymentTransferNew$Request$AParams(long checkoutId, float amount) {
        this.checkoutId = checkoutId;
        this.amount = amount;
    }
}
