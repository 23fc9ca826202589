/*
 * Gson model of an order's parameters: tariff, cost, comment, bonus payment, correction,
 * notification flags and two tariff checks. cost is a primitive and becomes 0 when absent; the
 * boxed fields become null.
 */
package ru.aldera.hivetaxidriverapp.network.models;

import com.google.gson.annotations.SerializedName;

public class WS_OrderParameters {
    @SerializedName("tariff")
    public WS_Tariff tariff;
    @SerializedName("cost")
    public float cost;
    @SerializedName("comment")
    public String comment;
    @SerializedName("check")
    public WS_TariffCheck check;
    @SerializedName("costCorrection")
    public Float costCorrection;
    @SerializedName("payWithBonuses")
    public Float payWithBonuses;
    @SerializedName("enabledVoiceNotification")
    public Boolean enabledVoiceNotification;
    @SerializedName("enabledSmsNotification")
    public Boolean enabledSmsNotification;
    @SerializedName("contractorCheck")
    public WS_TariffCheck contractorCheck;
}
