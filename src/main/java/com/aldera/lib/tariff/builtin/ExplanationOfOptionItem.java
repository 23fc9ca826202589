/*
 * An explanation line for one chosen option, holding amount, count, option id and name; its type
 * is fixed, so equals and hashCode cover only the other four fields.
 */
package com.aldera.lib.tariff.builtin;

import com.aldera.lib.tariff.ExplanationItem;
import com.aldera.lib.tariff.ItemType;

import java.math.BigDecimal;

/**
 * The cost of a tariff option. Options have no item type of their own, so the type is
 * SYNTHETIC_OPTION.
 */
public final class ExplanationOfOptionItem implements ExplanationItem {

    private final BigDecimal amount;

    private final BigDecimal count;

    private final long optionId;

    private final String name;

    public ExplanationOfOptionItem(BigDecimal amount, BigDecimal count, long optionId, String name) {
        this.amount = amount;
        this.count = count;
        this.optionId = optionId;
        this.name = name;
    }

    @Override
    public ItemType getType() {
        // The same for every instance, which is why equals and hashCode leave the type out.
        return ItemType.SYNTHETIC_OPTION;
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
            final ExplanationOfOptionItem that = (ExplanationOfOptionItem) o;
            // The name is compared with equals, so a null name throws NullPointerException here;
            // amounts and counts also compare by scale.
            result = optionId == that.optionId && amount.equals(that.amount) && count.equals(that.count) && name.equals(that.name);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Mixes amount, count, the folded option id and the name in order with multiplier 31.
        int result = amount.hashCode();
        result = 31 * result + count.hashCode();
        result = 31 * result + (int) (optionId ^ (optionId >>> 32));
        result = 31 * result + name.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ExplanationOfOptionItem{" +
                "optionId=" + optionId +
                ", name=" + name +
                ", amount=" + amount +
                ", count=" + count +
                '}';
    }
}
