/*
 * Gson reads the activation id, the plan id and the plan name as strings, and each stays null when
 * its key is missing.
 */
package ru.aldera.hivetaxidriverapp.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * An activated tariff plan of the driver.
 */
public class WS_ActivationInfo {
    @SerializedName("activationId")
    public String activationId;

    @SerializedName("driverPlanId")
    public String driverPlanId;

    @SerializedName("driverPlanName")
    public String driverPlanName;
}
