package com.aldera.lib.tariff;

import com.aldera.lib.tariff.functional.Function;
import com.aldera.lib.tariff.functional.Tuple;

import java.io.Serializable;
import java.util.List;

/**
 * Free time and/or distance included in the price. Each input gives the next inclusion and the
 * inputs to track, with EndOfInclusionTrackInput where the free part ends.
 */
public interface TaximeterInclusion extends Function<TrackInput, Tuple<TaximeterInclusion, List<TrackInput>>>, Serializable {

    boolean isEmpty();

    /** Free time left, in milliseconds */
    long getFreeTime();

    /** Free distance left, in meters */
    long getFreeDistance();
}
