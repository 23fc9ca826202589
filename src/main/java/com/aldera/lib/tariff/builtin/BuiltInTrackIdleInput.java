/*
 * An idle input tagged "idle" holding one duration in milliseconds; it splits by ratio into two
 * idle inputs whose durations sum to it, and counts as empty only at zero.
 */
package com.aldera.lib.tariff.builtin;

import com.aldera.lib.tariff.AbstractTrackInput;
import com.aldera.lib.tariff.Defaults;
import com.aldera.lib.tariff.TrackIdleInput;
import com.aldera.lib.tariff.functional.Tuple;

import java.math.BigDecimal;

/**
 * Idle (waiting) time in milliseconds
 */
public final class BuiltInTrackIdleInput extends AbstractTrackInput implements TrackIdleInput {

    private final long durationTotal;

    private BuiltInTrackIdleInput(long durationTotal) {
        super("idle");
        this.durationTotal = durationTotal;
    }

    public static BuiltInTrackIdleInput create(long durationTotal) {
        return new BuiltInTrackIdleInput(durationTotal);
    }

    @Override
    public long getDurationTotal() {
        return durationTotal;
    }

    @Override
    public Tuple<TrackIdleInput, TrackIdleInput> decompose(BigDecimal fromRatio) {
        // As in BuiltInTrackDataInput, the fraction is dropped from the left part and the
        // remainder goes to the right: 1000 at 0.3333 gives 333 and 667.
        final long left = new BigDecimal(durationTotal).multiply(fromRatio, Defaults.mathContext).longValue();
        // Taking the right part as durationTotal - left keeps the sum exact even though left was
        // truncated.
        return Tuple.<TrackIdleInput, TrackIdleInput>create(new BuiltInTrackIdleInput(left), new BuiltInTrackIdleInput(durationTotal - left));
    }

    @Override
    public boolean isEmpty() {
        // Only zero is empty; a negative duration is not.
        return durationTotal == 0;
    }

    @Override
    public boolean equals(Object o) {
        // Only the duration is compared; the tag held by the superclass takes no part.
        return this == o || (o != null && getClass() == o.getClass() && durationTotal == ((BuiltInTrackIdleInput) o).durationTotal);
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits of the long together, as Long.hashCode does.
        return (int) (durationTotal ^ (durationTotal >>> 32));
    }

    @Override
    public String toString() {
        return "BuiltInTrackIdleInput{" +
                "durationTotal=" + durationTotal +
                '}';
    }
}
