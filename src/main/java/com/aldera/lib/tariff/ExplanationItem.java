package com.aldera.lib.tariff;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One line of a fare explanation. The explanations of a state add up to its total.
 */
public interface ExplanationItem extends Serializable {

    ItemType getType();

    /** Signed money amount */
    BigDecimal getAmount();

    /** Number of units the amount is for */
    BigDecimal getUnit();
}
