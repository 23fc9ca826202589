/*
 * Adapts the server's JSON check to the shared tariff library's ITariffCheckLike interface. Each
 * detail item is either an optional extra, whose id is an option id, or a regular line, whose id
 * maps to an ItemType. Lookup helpers scan details by id and return 0 when nothing is found. The
 * interface methods round values half-up to two decimals and wrap them in Option. getSum adds up
 * only the optional items, while getTotal reports the server's total unchanged apart from
 * rounding.
 */
package ru.aldera.hivetaxidriverapp.network.models;

import com.google.gson.annotations.SerializedName;
import com.aldera.lib.tariff.ItemType;
import com.aldera.lib.tariff.functional.Option;
import com.aldera.lib.tariff.mobile.ITariffCheckItem;
import com.aldera.lib.tariff.mobile.ITariffCheckLike;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class WS_TariffCheck implements ITariffCheckLike, Serializable {

    /**
     * Detail ids matched against Item.id by the lookup helpers. Inside this class only
     * DETAIL_TRANSFER is used.
     */
    public static final int DETAIL_MINIMALKA = 1;
    public static final int DETAIL_DIST = 4;
    public static final int DETAIL_TIME = 5;
    public static final int DETAIL_IDLE = 6;
    public static final int DETAIL_ROUNDING = 9;
    public static final int DETAIL_ITEM_CORRECTION = 10;
    public static final int DETAIL_PASS = 12;
    public static final int DETAIL_CORRECTION = 17;
    public static final int DETAIL_TRANSFER = 18;
    public static final int DETAIL_MIDDLE_POINT = 16;
    public static final int DETAIL_IDLE_BEFORE_SEAT = 21;
    public static final int DETAIL_ADDITIONAL = 22;

    @SerializedName("complete")
    public Boolean complete;

    @SerializedName("total")
    public Float total;

    @SerializedName("details")
    public List<Item> details;

    public static class Item implements ITariffCheckItem {

        @SerializedName("id")
        public int id;

        @SerializedName("title")
        public String title;

        @SerializedName("value")
        public float value;

        @SerializedName("units")
        public Float units;

        @SerializedName("optional")
        public Boolean optional;

        /**
         * The optional flag decides which accessor is valid: options answer getOptionId, and the
         * rest answer getItemType. Calling the other accessor throws
         * UnsupportedOperationException.
         */
        @Override
        public boolean isOption() {
            return optional;
        }

        @Override
        public long getOptionId() {
            if (!isOption()) {
                throw new UnsupportedOperationException();
            }
            return id;
        }

        @Override
        public ItemType getItemType() {
            if (isOption()) {
                throw new UnsupportedOperationException();
            }
            return ItemType.valueOf(id);
        }

        @Override
        public BigDecimal getValue() {
            // new BigDecimal(float) takes the exact binary value of the float before rounding to
            // two places, so 10.5 becomes 10.50.
            return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP);
        }

        @Override
        public BigDecimal getUnits() {
            return new BigDecimal(units).setScale(2, BigDecimal.ROUND_HALF_UP);
        }
    }

    /**
     * Linear scan that returns the first item with the id, or null. details must be non-null.
     */
    public Item findItem(int id) {
        for (Item item : details) {
            if (item.id == id)
                return item;
        }
        return null;
    }

    public float getItemValue(int id) {
        Item item = findItem(id);
        return item == null ? 0 : item.value;
    }

    public float getItemUnits(int id) {
        Item item = findItem(id);
        // Items without units count as 0, the same as a missing item.
        return item == null || item.units == null ? 0 : item.units;
    }

    public float getOptionalValuesSumm() {
        float sum = 0;
        for (Item item : details) {
            // Only items whose optional flag is true are summed; null counts as not optional.
            // Items worth 2.5 (optional), 7 (regular) and 1.5 (optional) sum to 4.0.
            sum = item.optional == null || !item.optional ? sum : sum + item.value;
        }
        return sum;
    }

    @Override
    public List<ITariffCheckItem> getDetails() {
        // Copies details into a new list typed as ITariffCheckItem, because a List of Item cannot
        // be returned where a List of ITariffCheckItem is expected.
        List<ITariffCheckItem> tupleList = new ArrayList<>();
        tupleList.addAll(details);
        return tupleList;
    }

    @Override
    public Option<BigDecimal> getSum() {
        // BigDecimal.valueOf works on the float widened to double, so the sum is rounded from that
        // decimal string.
        return Option.create(BigDecimal.valueOf(getOptionalValuesSumm()).setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    @Override
    public Option<BigDecimal> getTotal() {
        return Option.create(BigDecimal.valueOf(total).setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    @Override
    public boolean isComplete() {
        // A missing complete flag counts as incomplete.
        return complete != null && complete;

    }

    @Override
    public boolean isTransferOk() {
        // A transfer line counts as present only with a non-zero value, so a zero-valued line and
        // a missing one both give false.
        return getItemValue(DETAIL_TRANSFER) != 0;
    }
}
