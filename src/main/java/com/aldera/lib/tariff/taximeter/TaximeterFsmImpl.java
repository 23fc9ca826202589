/*
 * Advances the taximeter state machine by one track input. The input first passes through the
 * current inclusion allowance, the resulting inputs are appended to the tracker, and the whole
 * trip is repriced from scratch by a fresh ExplanationCalculator. If the state carries a cost
 * threshold, a second calculation based on that threshold runs, and the higher rounded total wins
 * together with its explanation list. The pricing functions built by TaximeterBuilder are read by
 * ExplanationCalculator through the package-private fields and the account methods.
 */
package com.aldera.lib.tariff.taximeter;

import com.aldera.lib.tariff.EndOfInclusionTrackInput;
import com.aldera.lib.tariff.ExplanationItem;
import com.aldera.lib.tariff.ItemType;
import com.aldera.lib.tariff.TaximeterFsm;
import com.aldera.lib.tariff.TaximeterFsmState;
import com.aldera.lib.tariff.TaximeterInclusion;
import com.aldera.lib.tariff.TrackInput;
import com.aldera.lib.tariff.builtin.ExplanationOfGeoFencedItem;
import com.aldera.lib.tariff.builtin.ExplanationOfSimpleItem;
import com.aldera.lib.tariff.functional.BinaryFunction;
import com.aldera.lib.tariff.functional.Function;
import com.aldera.lib.tariff.functional.Option;
import com.aldera.lib.tariff.functional.Tuple;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
final class TaximeterFsmImpl implements TaximeterFsm, Serializable {

    /**
     * Maps the number of additional addresses to an amount and count pair.
     */
    final Function<BigDecimal, Tuple<BigDecimal, BigDecimal>> additionalAddressCost;
    final Function<BigDecimal, BigDecimal> roundCost;
    /**
     * Maps idle milliseconds to an amount and count pair.
     */
    private final Function<Long, Tuple<BigDecimal, BigDecimal>> idleCost;

    /**
     * Keyed by geolocation id; a missing key yields a zero item rather than an error.
     */
    private final Map<Long, BinaryFunction<Long,Long, Tuple<BigDecimal,BigDecimal>>> distTable;
    private final Map<Long, BinaryFunction<Long,Long, Tuple<BigDecimal,BigDecimal>>> timeTable;
    final Map<Long, TaximeterOption> optionTable;

    TaximeterFsmImpl(Function<BigDecimal,BigDecimal> roundCost,
                     Function<Long, Tuple<BigDecimal,BigDecimal>> idleCost,
                     Map<Long,BinaryFunction<Long,Long,Tuple<BigDecimal,BigDecimal>>> distTable,
                     Map<Long,BinaryFunction<Long,Long,Tuple<BigDecimal,BigDecimal>>> timeTable,
                     Map<Long,TaximeterOption> optionTable,
                     Function<BigDecimal, Tuple<BigDecimal,BigDecimal>> additionalAddressCost) {
        this.additionalAddressCost = additionalAddressCost;
        this.roundCost = roundCost;
        this.idleCost = idleCost;
        this.distTable = distTable;
        this.timeTable = timeTable;
        this.optionTable = optionTable;
    }

    @Override
    public TaximeterFsmState apply(TaximeterFsmState from, TrackInput track) {
        final TaximeterInclusion prevInclusion = from.getInclusion();
        final TaximeterInclusion currInclusion;
        final List<TrackInput> trackList;

        // With no inclusion there is no allowance. The end-of-inclusion marker is prepended only
        // while the tracker is empty, so it is recorded once and everything after it is billable.
        if (prevInclusion.isEmpty()) {
            if (from.getTracker().isEmpty()) {
                trackList = Arrays.asList(EndOfInclusionTrackInput.getInstance(), track);
            } else {
                trackList = Collections.singletonList(track);
            }

            currInclusion = prevInclusion;
        } else {
            // A non-empty inclusion consumes the input and returns the next inclusion plus the
            // list of inputs to record.
            final Tuple<TaximeterInclusion,List<TrackInput>> pair = prevInclusion.apply(track);

            currInclusion = pair.one;
            trackList = pair.two;
        }

        TaximeterTracker partialTracker = from.getTracker();

        for(TrackInput trackInput : trackList) {
            // Each apply returns a tracker that replaces the local variable, and the inputs are
            // applied in list order.
            partialTracker = partialTracker.apply(trackInput);
        }

        // A new calculator is used because each calculator computes only once; the full compacted
        // track is priced again on every input.
        final ExplanationCalculator basicCalculator = new ExplanationCalculator(this);
        final BigDecimal inducedBasic = basicCalculator.computeBasic(partialTracker, from);
        final Option<BigDecimal> threshold = from.getCostThreshold();

        if (threshold.isDefined()) {
            final BigDecimal thresholdValue = threshold.get();
            final ExplanationCalculator thresholdCalculator = new ExplanationCalculator(this);
            final BigDecimal inducedThreshold = thresholdCalculator.computeOnThreshold(from, thresholdValue);

            // A strict comparison means a tie keeps the basic result. For example, basic 95 and
            // threshold 100 choose the threshold, while 100 and 100 choose basic.
            if (inducedThreshold.compareTo(inducedBasic) > 0) {
                // Apart from explanations, tracker, inclusion and total, every field is copied
                // unchanged from the previous state.
                return new TaximeterFsmStateImpl(
                        thresholdCalculator.getExplanations(),
                        partialTracker,
                        currInclusion,
                        inducedThreshold,
                        from.getSubmissionBaseCost(), from.getSubmissionPathCost(),
                        from.getTransferFinal(), from.getTransferThrough(),
                        from.getDispatcherCorrection(), from.getDriverCorrection(),
                        from.getBonus(), from.getDiscount(), from.getModifier(),
                        from.getIdleBeforeSeat(), from.getCostThreshold(),
                        from.getOptions(), from.getInitialGeolocationId(),
                        from.getAdditionalAddresses(),
                        from.isFinal(), from.seekIdle()
                );
            }
        }

        return new TaximeterFsmStateImpl(
                basicCalculator.getExplanations(),
                partialTracker,
                currInclusion,
                inducedBasic,
                from.getSubmissionBaseCost(), from.getSubmissionPathCost(),
                from.getTransferFinal(), from.getTransferThrough(),
                from.getDispatcherCorrection(), from.getDriverCorrection(),
                from.getBonus(), from.getDiscount(), from.getModifier(),
                from.getIdleBeforeSeat(), from.getCostThreshold(),
                from.getOptions(), from.getInitialGeolocationId(),
                from.getAdditionalAddresses(),
                from.isFinal(), from.seekIdle()
        );
    }

    /**
     * Uses compareTo, so zero amounts of any scale, such as 0.00, are also skipped.
     */
    static void addSimple(List<ExplanationItem> allItems, BigDecimal amount, BigDecimal count, ItemType type) {
        if (BigDecimal.ZERO.compareTo(amount) != 0) {
            allItems.add(new ExplanationOfSimpleItem(amount, count, type));
        }
    }

    /**
     * Adds nothing when the Option is empty; otherwise it delegates with the tuple's amount and
     * count.
     */
    static void addSimple(List<ExplanationItem> allItems, Option<Tuple<BigDecimal,BigDecimal>> amountAndCount, ItemType type) {
        if (amountAndCount.isDefined()) {
            final Tuple<BigDecimal, BigDecimal> tuple = amountAndCount.get();
            addSimple(allItems, tuple.one, tuple.two, type);
        }
    }

    /**
     * A geolocation without a distance table still yields an item with zero amount and count. The
     * tariff function receives the distance already travelled in that geolocation, 0 when the
     * counters are null, and the accounted distance of this segment.
     */
    final ExplanationItem accountDistance(Long geolocationId, Tuple<Long,Long> totalTimeAndDistanceForGeo, Long distanceAccounted) {
        final BinaryFunction<Long,Long,Tuple<BigDecimal,BigDecimal>> mapping = distTable.get(geolocationId);
        final Tuple<BigDecimal, BigDecimal> amountAndCount;

        if (mapping == null) {
            amountAndCount = Tuple.create(BigDecimal.ZERO, BigDecimal.ZERO);
        } else {
            amountAndCount = mapping.apply(
                    totalTimeAndDistanceForGeo == null ? 0 : totalTimeAndDistanceForGeo.two,
                    distanceAccounted
            );
        }

        return new ExplanationOfGeoFencedItem(geolocationId, amountAndCount.one, amountAndCount.two, ItemType.TRAVEL_DISTANCE_UNIT_COST);
    }

    /**
     * Mirrors accountDistance, but uses the time table and the duration already travelled, taken
     * from the counters' first component.
     */
    final ExplanationItem accountTime(Long geolocationId, Tuple<Long,Long> totalTimeAndDistanceForGeo, Long timeAccounted) {
        final BinaryFunction<Long,Long,Tuple<BigDecimal,BigDecimal>> mapping = timeTable.get(geolocationId);
        final Tuple<BigDecimal,BigDecimal> amountAndCount;

        if (mapping == null) {
            amountAndCount = Tuple.create(BigDecimal.ZERO, BigDecimal.ZERO);
        } else {
            amountAndCount = mapping.apply(
                    totalTimeAndDistanceForGeo == null ? 0 : totalTimeAndDistanceForGeo.one,
                    timeAccounted
            );
        }

        return new ExplanationOfGeoFencedItem(geolocationId, amountAndCount.one, amountAndCount.two, ItemType.TRAVEL_TIME_UNIT_COST);
    }

    /**
     * Always returns an item, whatever idleCost yields for the duration.
     */
    final ExplanationItem accountIdle(long idleDuration) {
        final Tuple<BigDecimal,BigDecimal> amountAndCount = idleCost.apply(idleDuration);
        return new ExplanationOfSimpleItem(amountAndCount.one, amountAndCount.two, ItemType.TRAVEL_IDLE_UNIT_COST);
    }
}
