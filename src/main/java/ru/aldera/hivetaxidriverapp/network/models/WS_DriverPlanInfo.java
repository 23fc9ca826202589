package ru.aldera.hivetaxidriverapp.network.models;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * A tariff plan the driver can buy. timeBoundary is an ISO-8601 period; a null
 * orderCountBoundary means no order limit.
 */
public class WS_DriverPlanInfo {
    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("cost")
    public BigDecimal cost;

    @SerializedName("timeBoundary")
    public String timeBoundary;

    @SerializedName("orderCountBoundary")
    public Integer orderCountBoundary;

    @SerializedName("description")
    public String description;
}
