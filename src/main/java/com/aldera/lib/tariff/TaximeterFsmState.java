package com.aldera.lib.tariff;

import com.aldera.lib.tariff.functional.Option;
import com.aldera.lib.tariff.functional.Tuple;
import com.aldera.lib.tariff.taximeter.TaximeterTracker;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

/**
 * Immutable state of a ride. It travels through an Android Bundle, so it and everything it holds
 * is Serializable and compares by value.
 */
public interface TaximeterFsmState extends Serializable {

    List<ExplanationItem> getExplanations();

    TaximeterTracker getTracker();

    TaximeterInclusion getInclusion();

    BigDecimal getTotalAmount();

    BigDecimal getSubmissionBaseCost();

    BigDecimal getSubmissionPathCost();

    BigDecimal getTransferFinal();

    BigDecimal getTransferThrough();

    BigDecimal getDispatcherCorrection();

    BigDecimal getDriverCorrection();

    Option<BigDecimal> getBonus();

    Option<Value> getDiscount();

    Option<Value> getModifier();

    /** (cost, minutes) */
    Option<Tuple<BigDecimal, BigDecimal>> getIdleBeforeSeat();

    Option<BigDecimal> getCostThreshold();

    Set<Long> getOptions();

    long getInitialGeolocationId();

    int getAdditionalAddresses();

    boolean isFinal();

    /** Whether idle before the end of the inclusion is billed */
    boolean seekIdle();
}
