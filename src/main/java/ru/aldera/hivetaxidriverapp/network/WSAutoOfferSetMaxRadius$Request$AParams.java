/*
 * Holds the radius the set-radius request sends; the field is a boxed Integer, so a caller may
 * pass null.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

/**
 * Parameters of "AutoOffer.setMaxRadius".
 */
public class WSAutoOfferSetMaxRadius$Request$AParams extends WSRequest$Params {
    @SerializedName("radius")
    public Integer radius;

    public WSAutoOfferSetMaxRadius$Request$AParams(Integer radius) {
        this.radius = radius;
    }
}
