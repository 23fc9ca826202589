/*
 * One priced tariff parameter identified by typeId, given either as a fixed value or as threshold
 * intervals, and exposed through ITariffItem.
 */
package ru.aldera.hivetaxidriverapp.network.models;

import com.google.gson.annotations.SerializedName;
import com.aldera.lib.tariff.ItemType;
import com.aldera.lib.tariff.mobile.ITariffItem;
import com.aldera.lib.tariff.mobile.ITariffItemInterval;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WS_TariffItemDTO implements ITariffItem {

    @SerializedName("typeId")
    public long typeId;
    @SerializedName("typeName")
    public String typeName;
    @SerializedName("percent")
    public Float percent;
    @SerializedName("fixed")
    public Float fixed;
    @SerializedName("intervals")
    public Threshold[] intervals;

    /**
     * The fixed value wins; otherwise the first interval's value stands in, so fixed null with
     * intervals [{threshold 0, value 15}, ...] yields 15, and an item with neither yields 0.
     */
    public float getFixed() {
        if(fixed != null)
            return fixed;

        if (intervals != null && intervals.length > 0) {
            return intervals[0].value;
        } return 0f;
    }

    @Override
    public ItemType getItemType() {
        return ItemType.valueOf((int)typeId);
    }

    @Override
    public List<ITariffItemInterval> getIntervals() {
        List<ITariffItemInterval> result = new ArrayList<>();
        Collections.addAll(result, intervals);
        return result;
    }

    public static class Threshold implements ITariffItemInterval {

        @SerializedName("threshold")
        public int threshold;
        @SerializedName("value")
        public float value;

        /**
         * The int threshold gains two zero decimals, so 5 becomes 5.00.
         */
        @Override
        public BigDecimal getThreshold() {
            return BigDecimal.valueOf(threshold).setScale(2, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * BigDecimal.valueOf(float) widens to double first, so 0.1f becomes 0.10000000149011612
         * before rounding half-up to 0.10.
         */
        @Override
        public BigDecimal getValue() {
            return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP);
        }
    }
}
