/*
 * Gson model of an order as the driver sees it: status, payment, client and contact, route,
 * tariff, cost fields and notification states, plus preorder confirmation timing. Two helpers
 * derive the check total as an integer and the pickup distance in kilometres from the raw JSON
 * values.
 */
package ru.aldera.hivetaxidriverapp.network.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WS_Order {

    @SerializedName("distanceFromDriver")
    public Boolean distanceFromDriver;

    @SerializedName("lastChangeStatusDt")
    public String lastChangeStatusDt;

    @SerializedName("driverBeingLateStartTime")
    public String driverBeingLateStartTime;

    @SerializedName("paymentType")
    public String paymentType;

    @SerializedName("sourceId")
    public Integer sourceId;

    @SerializedName("status")
    public Integer status;

    @SerializedName("carOptions")
    public List<WS_TariffOption> carOptions;

    @SerializedName("client")
    public WS_Client client;

    @SerializedName("contact")
    public WS_Contact contact;

    @SerializedName("costModifier")
    public ModifierValue costModifier;

    @SerializedName("loyaltyProgram")
    public LoyaltyProgramDataDTO loyaltyProgram;

    @SerializedName("departmentId")
    public Long departmentId;

    @SerializedName("distance")
    public Float distance;

    @SerializedName("driverTariff")
    public WS_Order$DriverTariff driverTariff;

    @SerializedName("history")
    public ArrayList<WS_OrderAction> history;

    @SerializedName("driverCost")
    public Float driverCost;

    /**
     * The only primitive numeric field here, so it reads as 0 rather than null when absent.
     */
    @SerializedName("id")
    public long id;

    @SerializedName("indicateDt")
    public String indicateDt;

    @SerializedName("messageState")
    public WS_NotificationStatus messageState;

    @SerializedName("callState")
    public WS_NotificationStatus callState;

    @SerializedName("parameters")
    public WS_OrderParameters parameters;

    @SerializedName("preorder")
    public Boolean preorder;

    @SerializedName("route")
    public WS_Route route;

    @SerializedName("driverConfirmPreorderMinutes")
    public Long driverConfirmPreorderMinutes;

    @SerializedName("driverBeginConfirmPreorderMinutes")
    public Long driverBeginConfirmPreorderMinutes;

    @SerializedName("time")
    public String time;

    @SerializedName("routeModificationAllowed")
    public Boolean routeModificationAllowed;

    /**
     * Reads the total from parameters.check and truncates it toward zero, so 349.9 becomes 349.
     * Returns 0 when the check or its total is missing. parameters itself must be non-null.
     */
    public int getServerCost() {
        if (this.parameters.check == null || this.parameters.check.total == null)
            return 0;
        else
            return (int) ((float) this.parameters.check.total);
    }

    // Расстояние до точки подачи в километрах
    public float getDistanceToStart() {
        // Without a distance, the method returns a large fixed value instead of null. Otherwise
        // metres are divided by 1000: 2500 becomes 2.5.
        if (distance == null) return 1000000;
        return distance / 1000f;
    }
}
