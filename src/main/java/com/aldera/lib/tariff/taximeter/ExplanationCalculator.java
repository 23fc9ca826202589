/*
 * Builds the itemized cost breakdown for one taximeter step and reduces it to a rounded total.
 * computeBasic adds submission charges, then per-geolocation travel and idle charges read from the
 * tracker, then options and a modifier priced on the running sum, then discount and bonus as
 * negative items, and finally a rounding correction. computeOnThreshold starts from a single
 * threshold amount instead and skips the route. Every total is a fold over the one shared
 * explanations list, so each step is priced on whatever earlier steps appended. An instance
 * computes once, and a second compute call throws IllegalStateException.
 */
package com.aldera.lib.tariff.taximeter;

import com.aldera.lib.tariff.Defaults;
import com.aldera.lib.tariff.EndOfInclusionTrackInput;
import com.aldera.lib.tariff.ExplanationItem;
import com.aldera.lib.tariff.ItemType;
import com.aldera.lib.tariff.TaximeterFsmState;
import com.aldera.lib.tariff.TrackDataInput;
import com.aldera.lib.tariff.TrackIdleInput;
import com.aldera.lib.tariff.TrackInput;
import com.aldera.lib.tariff.Value;
import com.aldera.lib.tariff.builtin.ExplanationOfOptionItem;
import com.aldera.lib.tariff.builtin.ExplanationOfSimpleItem;
import com.aldera.lib.tariff.functional.Iterators;
import com.aldera.lib.tariff.functional.Option;
import com.aldera.lib.tariff.functional.Tuple;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.aldera.lib.tariff.taximeter.TaximeterFsmImpl.addSimple;

class ExplanationCalculator {

    /**
     * Items are appended in pricing order, and computeValue folds whatever is present at call
     * time, so the order of appends decides which items form the basis for options, modifier and
     * discount.
     */
    private final List<ExplanationItem> explanations;
    final TaximeterFsmImpl fsm;

    /**
     * Set at the end of either compute method; checkNoComputed uses it to make each instance
     * single-use.
     */
    private boolean computed;

    ExplanationCalculator(TaximeterFsmImpl fsm) {
        this.fsm = fsm;
        this.explanations = new ArrayList<>();
        this.computed = false;
    }

    /**
     * Fixed charges go in with count one, and addSimple drops any that compare equal to zero.
     * Idle-before-seat is added only when its Option is defined. The additional-address count
     * becomes a BigDecimal, and fsm.additionalAddressCost turns it into an amount and count pair.
     */
    private void accountSubmission(TaximeterFsmState from) {
        addSimple(explanations, from.getSubmissionBaseCost(), BigDecimal.ONE, ItemType.BASECOST_STATIC);
        addSimple(explanations, from.getSubmissionPathCost(), BigDecimal.ONE, ItemType.BASECOST_DYNAMIC);
        addSimple(explanations, from.getDispatcherCorrection(), BigDecimal.ONE, ItemType.CORRECTION_BY_DISPATCHER);
        addSimple(explanations, from.getDriverCorrection(), BigDecimal.ONE, ItemType.CORRECTION_BY_DRIVER);
        addSimple(explanations, from.getTransferFinal(), BigDecimal.ONE, ItemType.TRANSFER_FINAL);
        addSimple(explanations, from.getTransferThrough(), BigDecimal.ONE, ItemType.TRANSFER_THROUGH);
        addSimple(explanations, from.getIdleBeforeSeat(), ItemType.IDLE_BEFORE_SEAT_COST);

        final Tuple<BigDecimal, BigDecimal> intoAmountAndCount =
                fsm.additionalAddressCost.apply(new BigDecimal(from.getAdditionalAddresses()));

        addSimple(explanations, intoAmountAndCount.one, intoAmountAndCount.two, ItemType.ADD_ADDRESS_COST);
    }

    /**
     * Walks the compacted tracker in order. Before the EndOfInclusionTrackInput marker, data
     * inputs are covered by the included allowance and produce no items. After it, each data input
     * adds a distance item and a time item for its geolocation. Idle time is summed across the
     * walk and billed once at the end.
     */
    private void computeTravelExplanations(TaximeterTracker tracker, boolean forIdle) {
        // Per geolocation id: one is total duration and two is total distance seen so far,
        // matching accountTime reading one and accountDistance reading two.
        final Map<Long, Tuple<Long,Long>> totalTimeAndDistanceForGeo = new HashMap<>(); // totalTime, totalDistance

        // Only the marker changes this flag, and nothing sets it back, so everything after the
        // marker is billable.
        boolean insideInclusion = true;
        long atTotal = 0;

        for(TrackInput input : tracker.compacted()) {
            if (input instanceof EndOfInclusionTrackInput) {
                insideInclusion = false;
            } else if (input instanceof TrackIdleInput) {
                // Невключенный простой учитываем только при флаге forIdle

                if (!insideInclusion || forIdle) {
                    // Idle after the marker always counts. Idle inside the inclusion counts only
                    // when forIdle, which computeBasic takes from seekIdle.
                    atTotal += ((TrackIdleInput) input).getDurationTotal();
                }
            } else if ((input instanceof TrackDataInput) && !insideInclusion) {
                final TrackDataInput asDataInput = (TrackDataInput) input;

                final Long atGeolocation = asDataInput.getGeolocationId();
                // Null on the first segment in this geolocation; accountDistance and accountTime
                // then treat the distance and time already travelled as 0.
                final Tuple<Long,Long> counters = totalTimeAndDistanceForGeo.get(atGeolocation);

                // Priced before the counters are updated, so an interval tariff sees the totals
                // before this segment. For example, two 500 m segments in geolocation 7 are priced
                // from 0 and then from 500.
                explanations.add(fsm.accountDistance(atGeolocation, counters, asDataInput.getDistanceAccounted()));
                explanations.add(fsm.accountTime(atGeolocation, counters, asDataInput.getDurationAccounted()));

                // Counters grow by the total duration and distance, while pricing above used the
                // accounted values.
                final Tuple<Long,Long> accountedCounters =
                        (counters == null)
                        ?
                        Tuple.create(asDataInput.getDurationTotal(), asDataInput.getDistanceTotal())
                        :
                        Tuple.create(
                                counters.one + asDataInput.getDurationTotal(),
                                counters.two + asDataInput.getDistanceTotal()
                        );

                totalTimeAndDistanceForGeo.put(atGeolocation, accountedCounters);
            }
        }

        // Added through explanations.add, not addSimple, so an idle item appears even when atTotal
        // is 0.
        explanations.add(fsm.accountIdle(atTotal));
    }

    /**
     * Each option id in the state is looked up in fsm.optionTable, and unknown ids are skipped.
     * Every known option's Value is applied to the same forAmount, so options do not compound on
     * each other. Each option adds one item carrying its id and name, and the method returns the
     * sum of those values.
     */
    private BigDecimal computeOptions(TaximeterFsmState from, BigDecimal forAmount) {
        BigDecimal acc = BigDecimal.ZERO;

        for (Long option : from.getOptions()) {
            final TaximeterOption atOption = fsm.optionTable.get(option);

            if (atOption != null) {
                final BigDecimal atOptionValue = atOption.getValue().apply(forAmount);

                acc = acc.add(atOptionValue, Defaults.mathContext);
                explanations.add(new ExplanationOfOptionItem(atOptionValue, BigDecimal.ONE, option, atOption.getName()));
            }
        }

        return acc;
    }

    /**
     * The modifier is applied to the same basis as options, without the option values. When
     * defined, it is recorded even if the result is zero; when absent, the method returns ZERO.
     */
    private BigDecimal computeModifiers(TaximeterFsmState from, BigDecimal forAmount) {
        BigDecimal res = BigDecimal.ZERO;
        final Option<Value> maybeModfier = from.getModifier();

        if (maybeModfier.isDefined()) {
            res = maybeModfier.get().apply(forAmount);
            explanations.add(new ExplanationOfSimpleItem(res, BigDecimal.ONE, ItemType.MODIFIER));
        }

        return res;
    }

    /**
     * The discount is priced on the travel value plus options plus modifier and recorded negated.
     * For example, 100 + 10 + 5 gives a basis of 115, and if the Value yields 11.5 the item is
     * -11.5. The bonus is a fixed amount, negated, and ignores the basis.
     */
    private void computeNegativeExplanations(TaximeterFsmState from, BigDecimal afterTravelValue, BigDecimal optionValues, BigDecimal modifierValues) {
        final Option<Value> discount = from.getDiscount();

        if (discount.isDefined()) {
            final BigDecimal basisValue = afterTravelValue.add(optionValues, Defaults.mathContext).add(modifierValues, Defaults.mathContext);
            final BigDecimal discountValue = discount.get().apply(basisValue).negate();
            explanations.add(new ExplanationOfSimpleItem(discountValue, BigDecimal.ONE, ItemType.DISCOUNT));
        }

        final Option<BigDecimal> bonus = from.getBonus();

        if (bonus.isDefined()) {
            final BigDecimal bonusValue = bonus.get().negate();
            explanations.add(new ExplanationOfSimpleItem(bonusValue, BigDecimal.ONE, ItemType.BONUS));
        }
    }

    // Returns rounded value
    BigDecimal computeBasic(TaximeterTracker tracker, TaximeterFsmState from) {
        // The step order matters: submission and travel items must exist before computeValue so
        // that options and modifier are priced on their sum, and discount and bonus must precede
        // the second computeValue.
        checkNoComputed();

        accountSubmission(from);
        computeTravelExplanations(tracker, from.seekIdle());

        // Includes the submission charges as well as travel and idle, because it folds the whole
        // list.
        final BigDecimal afterTravelValue = computeValue();

        final BigDecimal optionValue = computeOptions(from, afterTravelValue);
        final BigDecimal modifierValue = computeModifiers(from, afterTravelValue);

        computeNegativeExplanations(from, afterTravelValue, optionValue, modifierValue);

        final BigDecimal afterAllCosts = computeValue();
        final BigDecimal afterRounding = fsm.roundCost.apply(afterAllCosts);

        // Records afterRounding minus afterAllCosts, so the items always add up to the returned
        // total. For example, if roundCost turns 123.40 into 124, the item is 0.60; a zero
        // difference is dropped.
        addSimple(getExplanations(), afterRounding.subtract(afterAllCosts, Defaults.mathContext), BigDecimal.ONE, ItemType.ROUNDING_AMOUNT);

        computed = true;
        return afterRounding;
    }

    /**
     * The threshold mark is the only base item, and submission and travel charges are not added.
     * Options, modifier and discount are priced on the mark, then rounded the same way
     * computeBasic does.
     */
    BigDecimal computeOnThreshold(TaximeterFsmState fromState, BigDecimal mark) {
        checkNoComputed();

        explanations.add(new ExplanationOfSimpleItem(mark, BigDecimal.ONE, ItemType.AMOUNT_THRESHOLD));

        // После применения порога, нет никакого учета маршрута
        final BigDecimal basisAmount = mark;

        final BigDecimal optionValue = computeOptions(fromState, basisAmount);
        final BigDecimal modifierValue = computeModifiers(fromState, basisAmount);

        computeNegativeExplanations(fromState, basisAmount, optionValue, modifierValue);

        final BigDecimal afterAllCosts = computeValue();
        final BigDecimal afterRounding = fsm.roundCost.apply(afterAllCosts);

        addSimple(getExplanations(), afterRounding.subtract(afterAllCosts, Defaults.mathContext), BigDecimal.ONE, ItemType.ROUNDING_AMOUNT);

        computed = true;
        return afterRounding;
    }

    private void checkNoComputed() {
        if (computed) {
            throw new IllegalStateException("Already computed");
        }
    }

    /**
     * Starts from zero and combines every current item through
     * Defaults.Collectors.explanationValue.
     */
    BigDecimal computeValue() {
        return Iterators.fold(explanations.iterator(), BigDecimal.ZERO, Defaults.Collectors.explanationValue);
    }

    /**
     * Returns the field's own list, which TaximeterFsmImpl passes into the new state.
     */
    List<ExplanationItem> getExplanations() {
        return explanations;
    }
}
