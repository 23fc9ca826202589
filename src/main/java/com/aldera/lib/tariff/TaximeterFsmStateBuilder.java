/*
 * Collects the settings a ride starts with, such as costs, bonus, discount, modifier, corrections,
 * idle before seating, options and the first track, through chained setUp calls, and build turns
 * them into a TaximeterFsmState; Taximeter.newInitialStateBuilder hands one out.
 */
package com.aldera.lib.tariff;

import com.aldera.lib.tariff.taximeter.TaximeterTracker;

import java.math.BigDecimal;

public interface TaximeterFsmStateBuilder {

    TaximeterFsmStateBuilder setUpInitialGeolocation(long id);

    /**
     * Call after the setUp calls; the state it returns is immutable, per the Taximeter contract.
     */
    TaximeterFsmState build();

    TaximeterFsmStateBuilder setUpSubmissionBaseCost(BigDecimal value);

    TaximeterFsmStateBuilder setUpSubmissionPathCost(BigDecimal value);

    TaximeterFsmStateBuilder setUpTransferFinalCost(BigDecimal value);

    TaximeterFsmStateBuilder setUpTransferThroughCost(BigDecimal value);

    TaximeterFsmStateBuilder setUpBonus(BigDecimal value);

    TaximeterFsmStateBuilder setUpDiscountFixed(BigDecimal value);

    TaximeterFsmStateBuilder setUpDiscountPercent(BigDecimal value);

    TaximeterFsmStateBuilder setUpModifierFixed(BigDecimal value);

    TaximeterFsmStateBuilder setUpModifierMultiplied(BigDecimal value);

    TaximeterFsmStateBuilder setUpAdditionalAddressCount(int value);

    TaximeterFsmStateBuilder setUpDispatcherCorrection(BigDecimal value);

    TaximeterFsmStateBuilder setUpDriverCorrection(BigDecimal value);

    TaximeterFsmStateBuilder setUpInitialTrack(TaximeterTracker tracker);

    /** period in minutes; stored as (value, period) */
    TaximeterFsmStateBuilder setUpIdleBeforeSeat(BigDecimal period, BigDecimal value);

    /**
     * Takes one option id per call; the built state reports its option ids as a Set.
     */
    TaximeterFsmStateBuilder setUpOption(long id);
}
