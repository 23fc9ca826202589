/*
 * Holds fixed distance and duration figures for one geolocation, each split into an accounted part
 * and a total, with accounted never above total. The create factory checks that rule, but the
 * private constructor does not, so add and decompose call the constructor directly with values
 * they derive themselves. add merges two inputs of the same geolocation by summing each figure,
 * and decompose splits one input in two by a ratio of its totals, so a track can be built up piece
 * by piece and then divided.
 */
package com.aldera.lib.tariff.builtin;

import com.aldera.lib.tariff.AbstractTrackInput;
import com.aldera.lib.tariff.Defaults;
import com.aldera.lib.tariff.TrackDataInput;
import com.aldera.lib.tariff.functional.Tuple;

import java.math.BigDecimal;

/**
 * Контейнер данных маршрутной точки, требуемых для проведения расчетов
 */
public final class BuiltInTrackDataInput extends AbstractTrackInput implements TrackDataInput {

    private final long geolocationId;

    private final long distanceAccounted;

    private final long distanceTotal;

    private final long durationAccounted;

    private final long durationTotal;


    /**
     * Passes the label "travel" to the parent and validates nothing.
     */
    private BuiltInTrackDataInput(long geolocationId, long distanceAccounted, long distanceTotal, long durationAccounted, long durationTotal) {
        super("travel");
        this.geolocationId = geolocationId;
        this.distanceAccounted = distanceAccounted;
        this.distanceTotal = distanceTotal;
        this.durationAccounted = durationAccounted;
        this.durationTotal = durationTotal;
    }

    public static BuiltInTrackDataInput create(long geolocationId, long distanceAccounted, long distanceTotal, long durationAccounted, long durationTotal) {
        // Rejects accounted values above their totals; equal values and zeros pass, and negative
        // figures are not checked.
        if (distanceAccounted > distanceTotal || durationAccounted > durationTotal) {
            throw new IllegalArgumentException(String.format("accounted value must be always less then or equal to corresponding total. " +
                    "This error  has occurred on the following input: [geolocationId=%s, distanceAccounted=%s, distanceTotal=%s, " +
                    "durationAccounted=%s, durationTotal=%s]",
                    geolocationId, distanceAccounted, distanceTotal, durationAccounted, durationTotal
            ));
        } else {
            return new BuiltInTrackDataInput(geolocationId, distanceAccounted, distanceTotal, durationAccounted, durationTotal);
        }
    }

    /**
     * All four figures are zero, so isEmpty reports true.
     */
    public static BuiltInTrackDataInput createEmpty(long geolocationId) {
        return create(geolocationId, 0, 0, 0, 0);
    }

    @Override
    public long getGeolocationId() {
        return geolocationId;
    }

    @Override
    public long getDistanceAccounted() {
        return distanceAccounted;
    }

    @Override
    public long getDistanceTotal() {
        return distanceTotal;
    }

    @Override
    public long getDurationAccounted() {
        return durationAccounted;
    }

    @Override
    public long getDurationTotal() {
        return durationTotal;
    }

    @Override
    public TrackDataInput add(TrackDataInput another) {
        // Mixing geolocations is refused because the result carries a single geolocation id.
        if (another.getGeolocationId() != getGeolocationId()) {
            throw new IllegalArgumentException("Can accept only tracks within my geolocation");
        }
        // Sums field by field with plain long addition; two valid inputs keep accounted no greater
        // than total.
        return new BuiltInTrackDataInput(
                getGeolocationId(),
                getDistanceAccounted() + another.getDistanceAccounted(),
                getDistanceTotal() + another.getDistanceTotal(),
                getDurationAccounted() + another.getDurationAccounted(),
                getDurationTotal() + another.getDurationTotal());
    }

    @Override
    public Tuple<TrackDataInput, TrackDataInput> decompose(BigDecimal fromRatio) {
        // The ratio must lie in [0, 1] inclusive; 0 puts everything in the right part and 1 puts
        // everything in the left.
        if (fromRatio.compareTo(BigDecimal.ZERO) < 0 || fromRatio.compareTo(BigDecimal.ONE) > 0) {
            throw new IllegalArgumentException(String.format(
                    "Decomposition argument must be in [0..1] interval, but received factor=%s", fromRatio));
        }

        // The scaled totals are cut to whole numbers by longValue, which drops the fraction, so
        // the left part gets the rounded-down share.
        final long distanceTotal = new BigDecimal(getDistanceTotal()).multiply(fromRatio, Defaults.mathContext).longValue();
        final long durationTotal = new BigDecimal(getDurationTotal()).multiply(fromRatio, Defaults.mathContext).longValue();
        // Accounted figures fill the left part first, capped at its total; for example total 1000,
        // accounted 600 and ratio 0.25 give left 250 of 250 and right 350 of 750.
        final TrackDataInput left =
                new BuiltInTrackDataInput(getGeolocationId(), Math.min(distanceTotal, getDistanceAccounted()), distanceTotal, Math.min(durationTotal, getDurationAccounted()), durationTotal);
        // The right part takes what remains, so left plus right always equals the original, and
        // its accounted value stays within its total because the original's did.
        final TrackDataInput right =
                new BuiltInTrackDataInput(getGeolocationId(), getDistanceAccounted() - left.getDistanceAccounted(), getDistanceTotal() - left.getDistanceTotal(),
                        getDurationAccounted() - left.getDurationAccounted(), getDurationTotal() - left.getDurationTotal());

        return Tuple.create(left, right);
    }

    @Override
    public String toString() {
        return "BuiltInTrackDataInput{" +
                "geolocationId=" + geolocationId +
                ", distanceAccounted=" + distanceAccounted +
                ", distanceTotal=" + distanceTotal +
                ", durationAccounted=" + durationAccounted +
                ", durationTotal=" + durationTotal +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (this == o) {
            result = true;
        }
        else if (o != null && getClass() == o.getClass()) {
            final BuiltInTrackDataInput that = (BuiltInTrackDataInput) o;
            // Equal only for the same concrete class with all five figures matching.
            result = !(getGeolocationId() != that.getGeolocationId() || getDistanceAccounted() != that.getDistanceAccounted()
                    || getDistanceTotal() != that.getDistanceTotal() || getDurationAccounted() != that.getDurationAccounted()
                    || getDurationTotal() != that.getDurationTotal());
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Folds each long into an int by xoring its high and low halves, then combines the results
        // with factor 31 over the same fields that equals compares.
        int result = (int)(getGeolocationId() ^ (getGeolocationId() >>> 32));
        result = 31 * result + (int)(getDistanceAccounted() ^ (getDistanceAccounted() >>> 32));
        result = 31 * result + (int)(getDistanceTotal() ^ (getDistanceTotal() >>> 32));
        result = 31 * result + (int)(getDurationAccounted() ^ (getDurationAccounted() >>> 32));
        result = 31 * result + (int)(getDurationTotal() ^ (getDurationTotal() >>> 32));
        return result;
    }

    @Override
    public boolean isEmpty() {
        // The geolocation id is ignored, so zeroed inputs of different geolocations all report
        // empty.
        return getDistanceAccounted() == 0 && getDistanceTotal() == 0 && getDurationAccounted() == 0 && getDurationTotal() == 0;
    }

}
