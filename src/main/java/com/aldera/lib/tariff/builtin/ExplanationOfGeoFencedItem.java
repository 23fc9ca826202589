/*
 * An explanation line tied to a destination geolocation, holding amount, count and item type;
 * getUnit returns the count, and equals and hashCode cover all four fields.
 */
package com.aldera.lib.tariff.builtin;

import com.aldera.lib.tariff.ExplanationItem;
import com.aldera.lib.tariff.ItemType;

import java.math.BigDecimal;

/**
 * A travel cost within one geolocation.
 */
public final class ExplanationOfGeoFencedItem implements ExplanationItem {

    private final long dstGeolocationId;

    private final BigDecimal amount;

    private final BigDecimal count;

    private final ItemType type;

    /**
     * Arguments are stored as given, with no checks; a null amount, count or type makes equals and
     * hashCode throw NullPointerException.
     */
    public ExplanationOfGeoFencedItem(long dstGeolocationId, BigDecimal amount, BigDecimal count, ItemType type) {
        this.dstGeolocationId = dstGeolocationId;
        this.amount = amount;
        this.count = count;
        this.type = type;
    }

    public long getDstGeolocationId() {
        return dstGeolocationId;
    }

    @Override
    public ItemType getType() {
        return type;
    }

    @Override
    public BigDecimal getAmount() {
        return amount;
    }

    @Override
    public BigDecimal getUnit() {
        return count;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (this == o) {
            result = true;
        }
        else if (o != null && getClass() == o.getClass()) {
            final ExplanationOfGeoFencedItem that = (ExplanationOfGeoFencedItem) o;
            // BigDecimal.equals compares scale too, so items with amounts 10 and 10.00 are
            // unequal.
            result = dstGeolocationId == that.dstGeolocationId && type == that.type
                    && amount.equals(that.amount) && count.equals(that.count);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Starts from the folded bits of the id, then mixes amount, count and type in that order
        // with multiplier 31.
        int result = (int) (dstGeolocationId ^ (dstGeolocationId >>> 32));
        result = 31 * result + amount.hashCode();
        result = 31 * result + count.hashCode();
        result = 31 * result + type.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ExplanationOfGeoFencedItem{" +
                "dstGeolocationId=" + dstGeolocationId +
                ", type=" + type +
                ", amount=" + amount +
                ", count=" + count +
                '}';
    }
}
