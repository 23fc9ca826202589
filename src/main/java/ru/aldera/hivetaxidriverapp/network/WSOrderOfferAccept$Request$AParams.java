/*
 * Holds the offer id, a String rather than a number, which the accept request sends under the key
 * "offerId".
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

/**
 * Parameters of "Order.offer.accept".
 */
public class WSOrderOfferAccept$Request$AParams extends WSRequest$Params {
    @SerializedName("offerId")
    public String offerId;

    public WSOrderOfferAccept$Request$AParams(String offerId) {
        this.offerId = offerId;
    }
}
