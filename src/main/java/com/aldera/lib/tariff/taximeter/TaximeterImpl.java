/*
 * Drives a trip's pricing by turning caller actions into transitions of the finite-state machine.
 * Builders created here share this object's inclusion and threshold lookups, its machine and its
 * main geolocation. Each update method copies every field of the given state into a new
 * TaximeterFsmStateImpl, replacing only the value it changes, and returns what the machine makes
 * of that copy with an empty input. The track methods instead feed a track input straight to the
 * machine. Several methods return the given state unchanged when the action would do nothing: a
 * non-positive idle time, an empty track input, an option already present or absent, or removing
 * the last extra address.
 */
package com.aldera.lib.tariff.taximeter;

import com.aldera.lib.tariff.EmptyInput;
import com.aldera.lib.tariff.ExplanationItem;
import com.aldera.lib.tariff.Taximeter;
import com.aldera.lib.tariff.TaximeterFsm;
import com.aldera.lib.tariff.TaximeterFsmState;
import com.aldera.lib.tariff.TaximeterFsmStateBuilder;
import com.aldera.lib.tariff.TaximeterInclusion;
import com.aldera.lib.tariff.TrackInput;
import com.aldera.lib.tariff.builtin.BuiltInTrackDataInput;
import com.aldera.lib.tariff.builtin.BuiltInTrackIdleInput;
import com.aldera.lib.tariff.functional.Function;
import com.aldera.lib.tariff.functional.Option;
import com.aldera.lib.tariff.util.Objects;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Has no mutable state of its own. Every method takes the current state and returns either a new
 * state or the same one, never modifying the argument.
 */
final class TaximeterImpl implements Taximeter {

    /**
     * Maps a geolocation id to its inclusion. New builders use it, and updateTrack calls it again
     * for the first geolocation of the new track.
     */
    private final Function<Long, TaximeterInclusion> inclusionInference;
    private final Function<Long, Option<BigDecimal>> costThresholdInference;
    private final TaximeterFsm fsm;
    /**
     * Default initial geolocation for every builder created here. updateTrack falls back to the
     * state's own initial id instead of this one.
     */
    private final long mainGeolocationId;

    TaximeterImpl(final Function<Long, TaximeterInclusion> inclusionInference,
                  final Function<Long, Option<BigDecimal>> costThresholdInference,
                  final TaximeterFsm fsm,
                  final long mainGeolocationId) {
        this.inclusionInference = inclusionInference;
        this.fsm = fsm;
        this.mainGeolocationId = mainGeolocationId;
        this.costThresholdInference = costThresholdInference;
    }

    /**
     * Each call returns a fresh builder, so settings made on one builder never reach another.
     */
    @Override
    public TaximeterFsmStateBuilder newInitialStateBuilder() {
        return new TaximeterFsmStateBuilderImpl(mainGeolocationId, inclusionInference, costThresholdInference, fsm);
    }

    /**
     * Only the driver correction differs from the given state. The total, explanations and track
     * are carried over as they are before the machine runs with an empty input.
     */
    @Override
    public TaximeterFsmState updateDriverCorrection(final TaximeterFsmState state, final BigDecimal value) {
        final TaximeterFsmState transition =
                new TaximeterFsmStateImpl(state.getExplanations(),
                        state.getTracker(),
                        state.getInclusion(),
                        state.getTotalAmount(),
                        state.getSubmissionBaseCost(),
                        state.getSubmissionPathCost(),
                        state.getTransferFinal(),
                        state.getTransferThrough(),
                        state.getDispatcherCorrection(),
                        value,
                        state.getBonus(),
                        state.getDiscount(),
                        state.getModifier(),
                        state.getIdleBeforeSeat(),
                        state.getCostThreshold(),
                        state.getOptions(),
                        state.getInitialGeolocationId(),
                        state.getAdditionalAddresses(),
                        state.isFinal(),
                        state.seekIdle());
        return fsm.apply(transition, EmptyInput.getInstance());
    }

    /**
     * Zero stands for no correction, so removal is an update to BigDecimal.ZERO. It runs the
     * machine even when the correction was already zero.
     */
    @Override
    public TaximeterFsmState removeDriverCorrection(final TaximeterFsmState state) {
        return updateDriverCorrection(state, BigDecimal.ZERO);
    }

    /**
     * For example, a state with 2 extra addresses yields a state built with 3.
     */
    @Override
    public TaximeterFsmState addAdditionalAddress(final TaximeterFsmState state) {
        return updateAdditionalAddressCount(state, state.getAdditionalAddresses() + 1);
    }

    @Override
    public TaximeterFsmState removeAdditionalAddress(final TaximeterFsmState state) {
        final int newCount = state.getAdditionalAddresses() - 1;
        // At zero extra addresses the subtraction gives -1, so the given state is returned as is
        // and the machine does not run. This keeps the count from going below zero, the same lower
        // bound the builder enforces.
        return newCount >= 0 ? updateAdditionalAddressCount(state, newCount) : state;
    }

    /**
     * Shared by add and remove. The callers choose the count, and this method applies it without
     * any check.
     */
    private TaximeterFsmState updateAdditionalAddressCount(final TaximeterFsmState state, final int value) {
        final TaximeterFsmState transition =
                new TaximeterFsmStateImpl(state.getExplanations(),
                        state.getTracker(),
                        state.getInclusion(),
                        state.getTotalAmount(),
                        state.getSubmissionBaseCost(),
                        state.getSubmissionPathCost(),
                        state.getTransferFinal(),
                        state.getTransferThrough(),
                        state.getDispatcherCorrection(),
                        state.getDriverCorrection(),
                        state.getBonus(),
                        state.getDiscount(),
                        state.getModifier(),
                        state.getIdleBeforeSeat(),
                        state.getCostThreshold(),
                        state.getOptions(),
                        state.getInitialGeolocationId(),
                        value,
                        state.isFinal(),
                        state.seekIdle());
        return fsm.apply(transition, EmptyInput.getInstance());
    }

    @Override
    public TaximeterFsmState addOption(final TaximeterFsmState state, final long id) {
        final Set<Long> newSet = new HashSet<Long>();
        newSet.addAll(state.getOptions());
        // The current options are copied into a new set first, so the given state's set is never
        // touched. If the id was already present, add returns false and the original state comes
        // back without the machine running.
        return newSet.add(id) ? updateOptions(state, newSet) : state;
    }

    @Override
    public TaximeterFsmState removeOption(final TaximeterFsmState state, final long id) {
        final Set<Long> newSet = new HashSet<Long>();
        newSet.addAll(state.getOptions());
        // Works the same way as addOption: removing an id that is not in the set returns the given
        // state unchanged.
        return newSet.remove(id) ? updateOptions(state, newSet) : state;
    }

    /**
     * The new set is wrapped as unmodifiable, as the builder does, and it replaces the old options
     * as a whole.
     */
    private TaximeterFsmState updateOptions(final TaximeterFsmState state, final Set<Long> newSet) {
        final TaximeterFsmState transition =
                new TaximeterFsmStateImpl(state.getExplanations(),
                        state.getTracker(),
                        state.getInclusion(),
                        state.getTotalAmount(),
                        state.getSubmissionBaseCost(),
                        state.getSubmissionPathCost(),
                        state.getTransferFinal(),
                        state.getTransferThrough(),
                        state.getDispatcherCorrection(),
                        state.getDriverCorrection(),
                        state.getBonus(),
                        state.getDiscount(),
                        state.getModifier(),
                        state.getIdleBeforeSeat(),
                        state.getCostThreshold(),
                        Collections.unmodifiableSet(newSet),
                        state.getInitialGeolocationId(),
                        state.getAdditionalAddresses(),
                        state.isFinal(),
                        state.seekIdle());
        return fsm.apply(transition, EmptyInput.getInstance());
    }

    @Override
    public TaximeterFsmState trackIdle(final TaximeterFsmState state, final long millis) {
        // A zero or negative duration is ignored. A positive one is handed to the machine as an
        // idle input against the given state, with no empty-input step afterwards.
        return millis > 0L ? fsm.apply(state, BuiltInTrackIdleInput.create(millis)) : state;
    }

    @Override
    public TaximeterFsmState updateTrack(final TaximeterFsmState state, final TaximeterTracker tracker) {
        // The rebuilt state starts at the first geolocation the new tracker reports, or at the
        // state's own initial id when the tracker reports none. Its inclusion is then looked up
        // again for that id.
        final Long newInitId = tracker.findFirstGeolocationId().getOrElse(state.getInitialGeolocationId());
        // start over from an empty track and replay every input of the given tracker
        TaximeterFsmState intermediate =
                new TaximeterFsmStateImpl(Collections.<ExplanationItem>emptyList(),
                        new TaximeterTracker(),
                        inclusionInference.apply(newInitId),
                        state.getTotalAmount(),
                        state.getSubmissionBaseCost(),
                        state.getSubmissionPathCost(),
                        state.getTransferFinal(),
                        state.getTransferThrough(),
                        state.getDispatcherCorrection(),
                        state.getDriverCorrection(),
                        state.getBonus(),
                        state.getDiscount(),
                        state.getModifier(),
                        state.getIdleBeforeSeat(),
                        state.getCostThreshold(),
                        state.getOptions(),
                        newInitId,
                        state.getAdditionalAddresses(),
                        state.isFinal(),
                        state.seekIdle());
        // Inputs are applied one at a time in the tracker's iteration order, and each result is
        // the state the next input is applied to.
        for (TrackInput input : tracker) {
            intermediate = fsm.apply(intermediate, input);
        }
        // After the last track input, one empty input runs the machine once more, the same closing
        // step the other updates use.
        return fsm.apply(intermediate, EmptyInput.getInstance());
    }

    @Override
    public TaximeterFsmState updateFinalTransfer(final TaximeterFsmState state, final BigDecimal value) {
        // Only the final transfer changes. A null value throws while the constructor arguments are
        // evaluated, so no state is built.
        final TaximeterFsmState newState =
                new TaximeterFsmStateImpl(state.getExplanations(),
                        state.getTracker(),
                        state.getInclusion(),
                        state.getTotalAmount(),
                        state.getSubmissionBaseCost(),
                        state.getSubmissionPathCost(),
                        Objects.requireNotNull(value, "Final transfer value can not be null"),
                        state.getTransferThrough(),
                        state.getDispatcherCorrection(),
                        state.getDriverCorrection(),
                        state.getBonus(),
                        state.getDiscount(),
                        state.getModifier(),
                        state.getIdleBeforeSeat(),
                        state.getCostThreshold(),
                        state.getOptions(),
                        state.getInitialGeolocationId(),
                        state.getAdditionalAddresses(),
                        state.isFinal(),
                        state.seekIdle());
        return fsm.apply(newState, EmptyInput.getInstance());
    }

    /**
     * Delegates to the six-argument overload, so the empty-input check there applies here too.
     */
    @Override
    public TaximeterFsmState trackDistanceAndTime(final TaximeterFsmState state,
                                                  final long distanceAccounted,
                                                  final long distanceTotal,
                                                  final long durationAccounted,
                                                  final long durationTotal) {
        // The overload without a geolocation id passes geolocation 0.
        return trackDistanceAndTime(state, 0L, distanceAccounted,
                distanceTotal, durationAccounted, durationTotal);
    }

    @Override
    public TaximeterFsmState trackDistanceAndTime(
            final TaximeterFsmState state,
            final long geolocationId,
            final long distanceAccounted,
            final long distanceTotal,
            final long durationAccounted,
            final long durationTotal) {
        final TrackInput input = BuiltInTrackDataInput.create(geolocationId,
                distanceAccounted, distanceTotal, durationAccounted, durationTotal);
        // The five numbers are packed into one track input. If that input reports itself empty,
        // the given state is returned and the machine does not run.
        return !input.isEmpty() ? fsm.apply(state, input) : state;
    }

}
