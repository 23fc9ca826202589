/*
 * An explanation line with just an amount, a count and an item type, and no geolocation or option;
 * getUnit returns the count, and two items are equal when all three fields are.
 */
package com.aldera.lib.tariff.builtin;

import com.aldera.lib.tariff.ExplanationItem;
import com.aldera.lib.tariff.ItemType;

import java.math.BigDecimal;

public final class ExplanationOfSimpleItem implements ExplanationItem {

    private final BigDecimal amount;

    private final BigDecimal count;

    private final ItemType type;

    public ExplanationOfSimpleItem(BigDecimal amount, BigDecimal count, ItemType type) {
        this.amount = amount;
        this.count = count;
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
        return count;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (this == o) {
            result = true;
        }
        else if (o != null && getClass() == o.getClass()) {
            final ExplanationOfSimpleItem that = (ExplanationOfSimpleItem) o;
            // The enum type compares by identity; amount and count compare with BigDecimal.equals,
            // which also counts scale.
            result = type == that.type && amount.equals(that.amount) && count.equals(that.count);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Mixes amount, count and type in order with multiplier 31; a null field throws
        // NullPointerException.
        int result = amount.hashCode();
        result = 31 * result + count.hashCode();
        result = 31 * result + type.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ExplanationOfSimpleItem{" +
                "type=" + type +
                ", amount=" + amount +
                ", count=" + count +
                '}';
    }
}
