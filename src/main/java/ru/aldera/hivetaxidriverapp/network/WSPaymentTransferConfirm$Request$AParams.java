/*
 * Holds the confirmation code that Gson writes under "code" inside the params of
 * Payment.transferConfirm.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

/**
 * Parameters of "Payment.transferConfirm".
 */
public class WSPaymentTransferConfirm$Request$AParams extends WSRequest$Params {
    @SerializedName("code")
    public String code;

    public WSPaymentTransferConfirm$Request$AParams(String code) {
        this.code = code;
    }
}
