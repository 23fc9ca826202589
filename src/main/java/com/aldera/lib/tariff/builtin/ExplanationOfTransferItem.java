/*
 * An explanation line for a move from a source to a destination geolocation with its amount and
 * item type; the unit is always one, so no count is stored and equality covers the two ids, the
 * type and the amount.
 */
package com.aldera.lib.tariff.builtin;

import com.aldera.lib.tariff.ExplanationItem;
import com.aldera.lib.tariff.ItemType;

import java.math.BigDecimal;

/**
 * The cost of one transfer from a geolocation to another; its count is always 1.
 */
public final class ExplanationOfTransferItem implements ExplanationItem {

    private final long srcGeolocationId;

    private final long dstGeolocationId;

    private final BigDecimal amount;

    private final ItemType type;

    public ExplanationOfTransferItem(long srcGeolocationId, long dstGeolocationId, BigDecimal amount, ItemType type) {
        this.srcGeolocationId = srcGeolocationId;
        this.dstGeolocationId = dstGeolocationId;
        this.amount = amount;
        this.type = type;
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
        // A constant, not a field, so every transfer item reports one unit and the unit takes no
        // part in equals or hashCode.
        return BigDecimal.ONE;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (this == o) {
            result = true;
        }
        else if (o != null && getClass() == o.getClass()) {
            final ExplanationOfTransferItem that = (ExplanationOfTransferItem) o;
            // Source and destination are compared separately, so a transfer from 1 to 2 and one
            // from 2 to 1 with the same amount are different items.
            result = srcGeolocationId == that.srcGeolocationId && dstGeolocationId == that.dstGeolocationId
                    && type == that.type && amount.equals(that.amount);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Mixes the folded bits of both ids, then amount and type, with multiplier 31.
        int result = (int) (srcGeolocationId ^ (srcGeolocationId >>> 32));
        result = 31 * result + (int) (dstGeolocationId ^ (dstGeolocationId >>> 32));
        result = 31 * result + amount.hashCode();
        result = 31 * result + type.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ExplanationOfTransferItem{" +
                "src=" + srcGeolocationId +
                ", dst=" + dstGeolocationId +
                ", type=" + type +
                ", amount=" + amount +
                '}';
    }
}
