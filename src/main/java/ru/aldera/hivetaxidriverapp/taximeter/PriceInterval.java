/*
 * A price step: from threshold units onward, value is the price per unit, until the next higher
 * threshold.
 */
package ru.aldera.hivetaxidriverapp.taximeter;

import com.google.gson.annotations.SerializedName;

public class PriceInterval {
    @SerializedName("a1")
    public float threshold;

    @SerializedName("a2")
    public float value;

    public PriceInterval() {
    }

    public PriceInterval(float at, float price) {
        threshold = at;
        value = price;
    }
}
