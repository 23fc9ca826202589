package ru.aldera.hivetaxidriverapp.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * The order's loyalty program. discount.type is "fixed" or "percent".
 */
public class LoyaltyProgramDataDTO {
    @SerializedName("discount")
    public Discount discount;

    public static class Discount {
        @SerializedName("type")
        public String type;

        @SerializedName("value")
        public float value;
    }
}
