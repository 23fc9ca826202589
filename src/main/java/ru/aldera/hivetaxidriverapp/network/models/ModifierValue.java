/*
 * Gson model of a cost modifier: a type string and a decimal value, read into an order's
 * costModifier field.
 */
package ru.aldera.hivetaxidriverapp.network.models;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ModifierValue {

    @SerializedName("type")
    public String type;

    @SerializedName("value")
    public BigDecimal value;
}
