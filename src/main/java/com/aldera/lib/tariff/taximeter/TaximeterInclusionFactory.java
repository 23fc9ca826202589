package com.aldera.lib.tariff.taximeter;

import com.aldera.lib.tariff.TaximeterInclusion;
import com.aldera.lib.tariff.functional.Option;

final class TaximeterInclusionFactory {

    /**
     * Disable instantiation of this class.
     */
    private TaximeterInclusionFactory() {}

    /**
     * Picks the inclusion for the free time (ms) and free distance (m) given. A value of zero or
     * less counts as absent, since tariffs send 0 for nothing included.
     */
    static TaximeterInclusion create(Option<Long> freeTime, Option<Long> freeDistance) {
        final long time = freeTime.getOrElse(0L);
        final long distance = freeDistance.getOrElse(0L);
        final TaximeterInclusion result;
        if (time > 0 && distance > 0) {
            result = new InclusionMixed(time, distance);
        } else if (time > 0) {
            result = new InclusionTimeOnly(time);
        } else if (distance > 0) {
            result = new InclusionDistanceOnly(distance);
        } else {
            result = InclusionEmpty.getInstance();
        }
        return result;
    }
}
