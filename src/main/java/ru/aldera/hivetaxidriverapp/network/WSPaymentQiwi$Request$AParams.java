/*
 * Holds the phone and the sum for the payment request; the sum is a String, so its format is left
 * to the caller.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

/**
 * Parameters of "Payment.qiwi".
 */
public class WSPaymentQiwi$Request$AParams extends WSRequest$Params {
    @SerializedName("phone")
    public String phone;

    @SerializedName("sum")
    public String sum;

    public WSPaymentQiwi$Request$AParams(String phone, String sum) {
        this.phone = phone;
        this.sum = sum;
    }
}
