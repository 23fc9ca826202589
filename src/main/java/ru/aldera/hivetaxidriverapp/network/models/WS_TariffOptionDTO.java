/*
 * Tariff option read through ITariffOption, whose value counts as a percentage only when valueType
 * is "percent".
 */
package ru.aldera.hivetaxidriverapp.network.models;

import com.google.gson.annotations.SerializedName;
import com.aldera.lib.tariff.mobile.ITariffOption;

import java.math.BigDecimal;

public class WS_TariffOptionDTO implements ITariffOption {

    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("value")
    public float value;
    @SerializedName("valueType")
    public String valueType;

    @Override
    public long getOptionId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public BigDecimal getValue() {
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * The match is exact and case-sensitive, so a null or differently spelled valueType yields
     * false.
     */
    @Override
    public boolean isPercent() {
        return "percent".equals(valueType);
    }
}
