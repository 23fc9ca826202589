package ru.aldera.hivetaxidriverapp.network.models;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * Taximeter totals sent with Order.reestimate and Order.complete. durationUnits is an ISO-8601
 * duration such as "PT120S"; distanceUnits is in metres.
 */
public class WS_TaximeterCost {
    @SerializedName("minCost")
    public BigDecimal minCost;

    @SerializedName("durationUnits")
    public String durationUnits;

    @SerializedName("durationCost")
    public BigDecimal durationCost;

    @SerializedName("distanceUnits")
    public int distanceUnits;

    @SerializedName("distanceCost")
    public BigDecimal distanceCost;
}
