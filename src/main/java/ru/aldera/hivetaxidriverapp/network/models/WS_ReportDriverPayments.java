package ru.aldera.hivetaxidriverapp.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * One payment of the driver's report. acronym names the kind, e.g. "payment.driver_deposit";
 * sum is negative for charges; dt is ISO-8601. order is filled later by Payment.details.
 */
public class WS_ReportDriverPayments {
    @SerializedName("id")
    public long id;

    @SerializedName("acronym")
    public String acronym;

    @SerializedName("name")
    public String name;

    @SerializedName("sum")
    public float sum;

    @SerializedName("dt")
    public String dt;

    @SerializedName("order")
    public WS_Order order;

    public transient boolean orderRequested;
}
