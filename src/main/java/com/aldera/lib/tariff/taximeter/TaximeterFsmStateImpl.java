/*
 * Holds one immutable snapshot of a trip's pricing. It covers the track so far, the active
 * inclusion, the running total and explanations, and every configured cost and correction. It also
 * holds the optional bonus, discount, modifier, idle and threshold values, the options, the
 * address count, and flags for finality and idle seeking. Every field is final and set once in the
 * constructor, and the getters return the stored references directly. A different state is
 * produced by building another instance rather than changing this one. equals, hashCode and
 * toString all cover the same twenty fields, so two states are equal only when every field
 * matches.
 */
package com.aldera.lib.tariff.taximeter;

import com.aldera.lib.tariff.ExplanationItem;
import com.aldera.lib.tariff.TaximeterFsmState;
import com.aldera.lib.tariff.TaximeterInclusion;
import com.aldera.lib.tariff.Value;
import com.aldera.lib.tariff.functional.Option;
import com.aldera.lib.tariff.functional.Tuple;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

/**
 * Immutability is shallow: the class never reassigns its fields, but the list, set and tracker it
 * holds are the objects the caller passed in.
 */
final class TaximeterFsmStateImpl implements TaximeterFsmState {

    private final List<ExplanationItem> explanations;
    private final TaximeterTracker track;
    private final TaximeterInclusion inclusionFsm;
    /**
     * The builder starts this at zero. The transitions in TaximeterImpl carry the previous total
     * over unchanged into the state they hand to the machine.
     */
    private final BigDecimal totalAmount;
    private final BigDecimal submissionBaseCost;
    private final BigDecimal submissionPathCost;
    private final BigDecimal transferFinal;
    private final BigDecimal transferThrough;
    private final BigDecimal dispatcherCorrection;
    private final BigDecimal driverCorrection;
    private final Option<BigDecimal> bonus;
    private final Option<Value> discount;
    private final Option<Value> modifier;
    /**
     * When present, the pair is (cost, duration in minutes), in the order the builder stores it.
     */
    private final Option<Tuple<BigDecimal, BigDecimal>> idleBeforeSeat;
    private final Option<BigDecimal> costThreshold;
    /**
     * The builder and the option updates in TaximeterImpl pass unmodifiable sets. The constructor
     * itself accepts any set and keeps that reference.
     */
    private final Set<Long> options;
    private final long initialGeolocationId;
    private final int additionalAddresses;
    /**
     * The builder passes false, and every transition in TaximeterImpl copies the previous value.
     */
    private final boolean isFinal;
    /**
     * True from the start only when the builder's initial inclusion is distance-only; every
     * transition in TaximeterImpl copies it forward unchanged.
     */
    private final boolean seekIdle;

    /**
     * Performs no checks. Every reference argument must be non-null, because equals and hashCode
     * call a method on each one and would throw NullPointerException otherwise.
     */
    TaximeterFsmStateImpl(
            final List<ExplanationItem> explanations,
            final TaximeterTracker track,
            final TaximeterInclusion inclusionFsm,
            final BigDecimal totalAmount,
            final BigDecimal submissionBaseCost,
            final BigDecimal submissionPathCost,
            final BigDecimal transferFinal,
            final BigDecimal transferThrough,
            final BigDecimal dispatcherCorrection,
            final BigDecimal driverCorrection,
            final Option<BigDecimal> bonus,
            final Option<Value> discount,
            final Option<Value> modifier,
            final Option<Tuple<BigDecimal, BigDecimal>> idleBeforeSeat,
            final Option<BigDecimal> costThreshold,
            final Set<Long> options,
            final long initialGeolocationId,
            final int additionalAddresses,
            final boolean isFinal,
            final boolean seekIdle) {
        this.explanations = explanations;
        this.track = track;
        this.inclusionFsm = inclusionFsm;
        this.totalAmount = totalAmount;
        this.submissionBaseCost = submissionBaseCost;
        this.submissionPathCost = submissionPathCost;
        this.transferFinal = transferFinal;
        this.transferThrough = transferThrough;
        this.dispatcherCorrection = dispatcherCorrection;
        this.driverCorrection = driverCorrection;
        this.bonus = bonus;
        this.discount = discount;
        this.modifier = modifier;
        this.idleBeforeSeat = idleBeforeSeat;
        this.costThreshold = costThreshold;
        this.options = options;
        this.initialGeolocationId = initialGeolocationId;
        this.additionalAddresses = additionalAddresses;
        this.isFinal = isFinal;
        this.seekIdle = seekIdle;
    }

    /**
     * Returns the stored list itself, not a copy, so callers get whatever mutability that list
     * has.
     */
    @Override
    public List<ExplanationItem> getExplanations() {
        return explanations;
    }

    @Override
    public TaximeterTracker getTracker() {
        return track;
    }

    @Override
    public TaximeterInclusion getInclusion() {
        return inclusionFsm;
    }

    @Override
    public BigDecimal getSubmissionBaseCost() {
        return submissionBaseCost;
    }

    @Override
    public BigDecimal getSubmissionPathCost() {
        return submissionPathCost;
    }

    @Override
    public Option<BigDecimal> getBonus() {
        return bonus;
    }

    @Override
    public BigDecimal getDispatcherCorrection() {
        return dispatcherCorrection;
    }

    @Override
    public BigDecimal getDriverCorrection() {
        return driverCorrection;
    }

    @Override
    public Option<Value> getDiscount() {
        return discount;
    }

    @Override
    public Option<Value> getModifier() {
        return modifier;
    }

    @Override
    public Set<Long> getOptions() {
        return options;
    }

    @Override
    public boolean seekIdle() {
        return seekIdle;
    }

    @Override
    public boolean isFinal() {
        return isFinal;
    }

    @Override
    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    @Override
    public int getAdditionalAddresses() {
        return additionalAddresses;
    }

    @Override
    public long getInitialGeolocationId() {
        return initialGeolocationId;
    }

    @Override
    public BigDecimal getTransferFinal() {
        return transferFinal;
    }

    @Override
    public BigDecimal getTransferThrough() {
        return transferThrough;
    }

    @Override
    public Option<Tuple<BigDecimal, BigDecimal>> getIdleBeforeSeat() {
        return idleBeforeSeat;
    }

    @Override
    public Option<BigDecimal> getCostThreshold() {
        return costThreshold;
    }

    /**
     * Equality requires exactly the same class. Another TaximeterFsmState implementation holding
     * identical values is never equal to this one.
     */
    @Override
    public boolean equals(final Object o) {
        boolean result = false;
        if (this == o) result = true;
        else if (null != o && getClass() == o.getClass()) {
            final TaximeterFsmStateImpl that = (TaximeterFsmStateImpl) o;
            // The four primitive fields are compared first, then each object field through its own
            // equals. BigDecimal.equals also compares scale, so totals of 1.0 and 1.00 make two
            // states unequal.
            result = initialGeolocationId == that.initialGeolocationId
                    && additionalAddresses == that.additionalAddresses
                    && isFinal == that.isFinal
                    && seekIdle == that.seekIdle
                    && explanations.equals(that.explanations)
                    && track.equals(that.track)
                    && inclusionFsm.equals(that.inclusionFsm)
                    && totalAmount.equals(that.totalAmount)
                    && submissionBaseCost.equals(that.submissionBaseCost)
                    && submissionPathCost.equals(that.submissionPathCost)
                    && transferFinal.equals(that.transferFinal) && transferThrough.equals(that.transferThrough)
                    && dispatcherCorrection.equals(that.dispatcherCorrection)
                    && driverCorrection.equals(that.driverCorrection)
                    && bonus.equals(that.bonus)
                    && discount.equals(that.discount) && modifier.equals(that.modifier)
                    && idleBeforeSeat.equals(that.idleBeforeSeat)
                    && costThreshold.equals(that.costThreshold)
                    && options.equals(that.options);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Combines the same twenty fields as equals using the usual multiply-by-31 scheme, so
        // equal states hash alike. As with equals, BigDecimal values 1.0 and 1.00 contribute
        // different hashes.
        int result = explanations.hashCode();
        result = 31 * result + track.hashCode();
        result = 31 * result + inclusionFsm.hashCode();
        result = 31 * result + totalAmount.hashCode();
        result = 31 * result + submissionBaseCost.hashCode();
        result = 31 * result + submissionPathCost.hashCode();
        result = 31 * result + transferFinal.hashCode();
        result = 31 * result + transferThrough.hashCode();
        result = 31 * result + dispatcherCorrection.hashCode();
        result = 31 * result + driverCorrection.hashCode();
        result = 31 * result + bonus.hashCode();
        result = 31 * result + discount.hashCode();
        result = 31 * result + modifier.hashCode();
        result = 31 * result + idleBeforeSeat.hashCode();
        result = 31 * result + costThreshold.hashCode();
        result = 31 * result + options.hashCode();
        // Folds the 64-bit id into 32 bits by xoring its high and low halves. For example, id 5
        // gives 5, and id 4294967296, with only bit 32 set, gives 1.
        result = 31 * result + (int) (initialGeolocationId ^ (initialGeolocationId >>> 32));
        result = 31 * result + additionalAddresses;
        result = 31 * result + (isFinal ? 1 : 0);
        result = 31 * result + (seekIdle ? 1 : 0);
        return result;
    }

    /**
     * Names every field. The explanations, track, options and Option values appear through their
     * own toString.
     */
    @Override
    public String toString() {
        return "TaximeterFsmStateImpl{" +
                "explanations=" + explanations +
                ", track=" + track +
                ", inclusionFsm=" + inclusionFsm +
                ", totalAmount=" + totalAmount +
                ", submissionBaseCost=" + submissionBaseCost +
                ", submissionPathCost=" + submissionPathCost +
                ", transferFinal=" + transferFinal +
                ", transferThrough=" + transferThrough +
                ", dispatcherCorrection=" + dispatcherCorrection +
                ", driverCorrection=" + driverCorrection +
                ", bonus=" + bonus +
                ", discount=" + discount +
                ", modifier=" + modifier +
                ", idleBeforeSeat=" + idleBeforeSeat +
                ", costThreshold=" + costThreshold +
                ", options=" + options +
                ", initialGeolocationId=" + initialGeolocationId +
                ", additionalAddresses=" + additionalAddresses +
                ", isFinal=" + isFinal +
                ", seekIdle=" + seekIdle +
                '}';
    }

}
