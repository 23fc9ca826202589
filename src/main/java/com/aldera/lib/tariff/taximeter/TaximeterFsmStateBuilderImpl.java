/*
 * Collects the settings of a new trip through chained setters and turns them into the first
 * taximeter state. The setters only store values in mutable fields, and most of them refuse null;
 * nothing is computed until build() is called. build() asks the two lookup functions for the
 * inclusion and cost threshold of the current initial geolocation. It then packs every field into
 * a fresh state with a zero total, empty explanations and a non-final flag, and runs the machine
 * once on that state with an empty input. Setters may be called in any order before build(), and
 * the last call to each setter wins.
 */
package com.aldera.lib.tariff.taximeter;

import com.aldera.lib.tariff.EmptyInput;
import com.aldera.lib.tariff.ExplanationItem;
import com.aldera.lib.tariff.TaximeterFsm;
import com.aldera.lib.tariff.TaximeterFsmState;
import com.aldera.lib.tariff.TaximeterFsmStateBuilder;
import com.aldera.lib.tariff.TaximeterInclusion;
import com.aldera.lib.tariff.Value;
import com.aldera.lib.tariff.functional.Function;
import com.aldera.lib.tariff.functional.Option;
import com.aldera.lib.tariff.functional.Tuple;
import com.aldera.lib.tariff.util.Objects;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Settings live in plain mutable fields. build() may be called more than once; each call reads the
 * values set so far and runs the machine again, so a setter called later only affects later
 * builds.
 */
final class TaximeterFsmStateBuilderImpl implements TaximeterFsmStateBuilder {

    /**
     * Maps a geolocation id to the inclusion the state starts with. It is called in build() with
     * the id current at that moment, not the id at construction.
     */
    private final Function<Long, TaximeterInclusion> initialInclusion;
    /**
     * Maps a geolocation id to an optional cost threshold, looked up the same way and at the same
     * time as the inclusion.
     */
    private final Function<Long, Option<BigDecimal>> costThreshold;
    private final TaximeterFsm fsm;
    /**
     * Not final, because setUpInitialGeolocation can replace the id passed to the constructor;
     * build() uses whichever value is current.
     */
    private long initialGeolocationId;

    /**
     * Each BigDecimal defaults to zero, so a trip built without calling its setter still hands the
     * state a non-null amount. The matching setters refuse null for the same reason.
     */
    private BigDecimal submissionCost = BigDecimal.ZERO;
    private BigDecimal submissionPathCost = BigDecimal.ZERO;

    private BigDecimal transferFinal = BigDecimal.ZERO;
    private BigDecimal transferThrough = BigDecimal.ZERO;

    /**
     * Optional parts start empty. The discount and the modifier each hold a single Value, so a
     * fixed and a percent discount, or a fixed and a multiplied modifier, cannot both be kept.
     */
    private Option<BigDecimal> bonusValue = Option.none();
    private Option<Value> discount = Option.none();
    private Option<Value> modifier = Option.none();
    private Option<Tuple<BigDecimal, BigDecimal>> idleBeforeSeat = Option.none();
    private int additionalAddressCount = 0;
    private BigDecimal dispatcherCorrection = BigDecimal.ZERO;
    private BigDecimal driverCorrection = BigDecimal.ZERO;

    /**
     * Starts as an empty tracker; build() passes this same reference into the state, with no copy
     * made here.
     */
    private TaximeterTracker initialTracker = new TaximeterTracker();
    /**
     * build() hands states a read-only copy of this set, so options added afterwards through
     * this builder do not show in those states.
     */
    private Set<Long> options = new HashSet<Long>();

    TaximeterFsmStateBuilderImpl(long initialGeolocationId,
                                 final Function<Long, TaximeterInclusion> initialInclusion,
                                 final Function<Long, Option<BigDecimal>> costThreshold,
                                 final TaximeterFsm fsm) {
        this.initialInclusion = initialInclusion;
        this.costThreshold = costThreshold;
        this.fsm = fsm;
        this.initialGeolocationId = initialGeolocationId;
    }

    @Override
    public TaximeterFsmStateBuilder setUpInitialGeolocation(long id) {
        this.initialGeolocationId = id;
        return this;
    }

    /**
     * The state handed to the machine always has a zero total and isFinal false. What the caller
     * gets back is the machine's result for that state with one empty input.
     */
    @Override
    public TaximeterFsmState build() {
        // Both lookups run on every build. Changing the initial geolocation between builds
        // therefore changes inclusion, threshold and the idle flag together.
        final TaximeterInclusion inclusion = initialInclusion.apply(initialGeolocationId);
        final Option<BigDecimal> threshold = costThreshold.apply(initialGeolocationId);
        // idle is sought from the start only for distance-only inclusions
        final TaximeterFsmState transition =
                new TaximeterFsmStateImpl(Collections.<ExplanationItem>emptyList(),
                        initialTracker,
                        inclusion,
                        BigDecimal.ZERO,
                        submissionCost,
                        submissionPathCost,
                        transferFinal,
                        transferThrough,
                        dispatcherCorrection,
                        driverCorrection,
                        bonusValue,
                        discount,
                        modifier,
                        idleBeforeSeat,
                        threshold,
                        Collections.unmodifiableSet(new HashSet<Long>(options)),
                        initialGeolocationId,
                        additionalAddressCount,
                        false,
                        inclusion instanceof InclusionDistanceOnly);
        return fsm.apply(transition, EmptyInput.getInstance());
    }

    @Override
    public TaximeterFsmStateBuilder setUpSubmissionBaseCost(final BigDecimal value) {
        this.submissionCost = Objects.requireNotNull(value, "Submission cost must be not null");
        return this;
    }

    @Override
    public TaximeterFsmStateBuilder setUpSubmissionPathCost(final BigDecimal value) {
        this.submissionPathCost = Objects.requireNotNull(value, "Submission path cost must be not null");
        return this;
    }

    @Override
    public TaximeterFsmStateBuilder setUpTransferFinalCost(final BigDecimal value) {
        this.transferFinal = Objects.requireNotNull(value, "Transfer's `final` part value can-not be null");
        return this;
    }

    @Override
    public TaximeterFsmStateBuilder setUpTransferThroughCost(final BigDecimal value) {
        this.transferThrough = Objects.requireNotNull(value, "Transfer's `through` part value can-not be null");
        return this;
    }

    /**
     * Stored as an Option without the explicit null check that the cost setters above perform.
     */
    @Override
    public TaximeterFsmStateBuilder setUpBonus(final BigDecimal value) {
        this.bonusValue = Option.create(value);
        return this;
    }

    /**
     * Shares the discount field with setUpDiscountPercent. For example, calling fixed 50 and then
     * percent 10 leaves only the 10 percent discount.
     */
    @Override
    public TaximeterFsmStateBuilder setUpDiscountFixed(final BigDecimal value) {
        this.discount = Option.create(value).map(new Function<BigDecimal, Value>() {
            @Override
            public Value apply(final BigDecimal value) {
                return Value.createFixed(value);
            }
        });
        return this;
    }

    @Override
    public TaximeterFsmStateBuilder setUpDiscountPercent(final BigDecimal value) {
        this.discount = Option.create(value).map(new Function<BigDecimal, Value>() {
            @Override
            public Value apply(final BigDecimal value) {
                return Value.createPercent(value);
            }
        });
        return this;
    }

    /**
     * Shares the modifier field with setUpModifierMultiplied, so the state receives whichever of
     * the two was called last.
     */
    @Override
    public TaximeterFsmStateBuilder setUpModifierFixed(final BigDecimal value) {
        this.modifier = Option.create(value).map(new Function<BigDecimal, Value>() {
            @Override
            public Value apply(final BigDecimal value) {
                return Value.createFixed(value);
            }
        });
        return this;
    }

    @Override
    public TaximeterFsmStateBuilder setUpModifierMultiplied(final BigDecimal value) {
        this.modifier = Option.create(value).map(new Function<BigDecimal, Value>() {
            @Override
            public Value apply(final BigDecimal value) {
                return Value.createMultiplier(value);
            }
        });
        return this;
    }

    @Override
    public TaximeterFsmStateBuilder setUpAdditionalAddressCount(final int value) {
        // Zero is accepted and means no extra addresses. A negative count throws before the field
        // changes, so a failed call keeps the previous count.
        if (value < 0) throw new IllegalArgumentException("Address count can not be less than 0");
        this.additionalAddressCount = value;
        return this;
    }

    @Override
    public TaximeterFsmStateBuilder setUpDispatcherCorrection(final BigDecimal value) {
        this.dispatcherCorrection = Objects.requireNotNull(value, "Dispatcher correction value cannot be null");
        return this;
    }

    @Override
    public TaximeterFsmStateBuilder setUpDriverCorrection(final BigDecimal value) {
        this.driverCorrection = Objects.requireNotNull(value, "Dispatcher correction value cannot be null");
        return this;
    }

    @Override
    public TaximeterFsmStateBuilder setUpInitialTrack(final TaximeterTracker tracker) {
        this.initialTracker = Objects.requireNotNull(tracker, "Initial tracker value can not be null");
        return this;
    }

    /**
     * The parameters arrive as (period, value) but the tuple is built value first, so the two
     * appear in opposite order to callers and to readers of getIdleBeforeSeat. A null in either
     * throws before the field is assigned.
     */
    @Override
    public TaximeterFsmStateBuilder setUpIdleBeforeSeat(final BigDecimal period, final BigDecimal value) {
        // stored as (cost, duration in minutes)
        this.idleBeforeSeat = Option.create(
                Tuple.create(
                        Objects.requireNotNull(value, "Given idle cost value must be not null"),
                        Objects.requireNotNull(period, "Given idle duration (minutes) must be not null")));
        return this;
    }

    /**
     * The set absorbs duplicate ids, so adding the same option twice has the same effect as adding
     * it once.
     */
    @Override
    public TaximeterFsmStateBuilder setUpOption(final long id) {
        options.add(id);
        return this;
    }

}
