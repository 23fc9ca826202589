/*
 * Partial function from geolocation id to inclusion. It answers only for the one id it was built
 * with and returns the same inclusion each time.
 */
package com.aldera.lib.tariff.taximeter;

import com.aldera.lib.tariff.TaximeterInclusion;
import com.aldera.lib.tariff.functional.PartialFunction;

/**
 * The inclusion of one geolocation; defined for that geolocation only.
 */
final class InclusionInference extends PartialFunction<Long, TaximeterInclusion> {

    private final Long key;

    private final TaximeterInclusion inclusion;

    InclusionInference(Long key, TaximeterInclusion inclusion) {
        this.key = key;
        this.inclusion = inclusion;
    }

    @Override
    public boolean isDefined(Long geolocationId) {
        // Compares by value, so another Long object holding the same id matches; a null argument
        // does not.
        return key.equals(geolocationId);
    }

    @Override
    protected TaximeterInclusion apply0(Long geolocationId) {
        return inclusion;
    }
}
