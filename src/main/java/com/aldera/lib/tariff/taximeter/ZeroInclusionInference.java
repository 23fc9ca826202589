/*
 * Fallback partial function that accepts any geolocation id and always answers with the shared
 * empty inclusion.
 */
package com.aldera.lib.tariff.taximeter;

import com.aldera.lib.tariff.TaximeterInclusion;
import com.aldera.lib.tariff.functional.PartialFunction;

/**
 * Defined for every geolocation: nothing is included.
 */
final class ZeroInclusionInference extends PartialFunction<Long, TaximeterInclusion> {

    @Override
    public boolean isDefined(Long geolocationId) {
        // True for any id, null included, so no geolocation is left undefined.
        return true;
    }

    @Override
    protected TaximeterInclusion apply0(Long geolocationId) {
        return InclusionEmpty.getInstance();
    }
}
