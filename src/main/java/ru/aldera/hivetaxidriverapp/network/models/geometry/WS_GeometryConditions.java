/*
 * Tariff override for one geographic zone. When WS_TariffDTO is asked about a geolocation equal to
 * props.id, this zone's items and calcTypeId replace the tariff's own.
 */
package ru.aldera.hivetaxidriverapp.network.models.geometry;

import com.google.gson.annotations.SerializedName;
import com.aldera.lib.tariff.mobile.ITariffCondition;
import com.aldera.lib.tariff.mobile.ITariffItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.aldera.hivetaxidriverapp.network.models.WS_TariffItemDTO;

public class WS_GeometryConditions implements ITariffCondition {
    @SerializedName("props")
    public WS_GeometryProperties props;
    @SerializedName("items")
    public WS_TariffItemDTO[] items;
    @SerializedName("calcTypeId")
    public int calcTypeId;

    @Override
    public long geolocationId() {
        return props.id;
    }

    @Override
    public int getCalcTypeId() {
        return calcTypeId;
    }

    /**
     * Copies the array into a fresh list on each call; the element objects are shared with the
     * array.
     */
    @Override
    public List<ITariffItem> getItems() {
        List<ITariffItem> result = new ArrayList<>();
        Collections.addAll(result, items);
        return result;
    }
}
