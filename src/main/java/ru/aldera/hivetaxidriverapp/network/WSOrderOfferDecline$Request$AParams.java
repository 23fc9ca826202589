/*
 * Holds the offer id, a String rather than a number, which the decline request sends under the key
 * "offerId".
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

/**
 * Parameters of "Order.offer.decline".
 */
public class WSOrderOfferDecline$Request$AParams extends WSRequest$Params {
    @SerializedName("offerId")
    public String offerId;

    public WSOrderOfferDecline$Request$AParams(String offerId) {
        this.offerId = offerId;
    }
}
