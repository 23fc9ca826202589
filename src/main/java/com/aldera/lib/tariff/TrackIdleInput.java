package com.aldera.lib.tariff;

/**
 * Idle (waiting) time, in milliseconds.
 */
public interface TrackIdleInput extends TrackInput, Decomposable<TrackIdleInput> {

    long getDurationTotal();
}
