package com.aldera.lib.tariff;

import com.aldera.lib.tariff.taximeter.TaximeterTracker;

import java.math.BigDecimal;

/**
 * Taximeter for one tariff. States are immutable: every call returns a new state (or the given
 * one when nothing changes). Track units are meters and milliseconds.
 */
public interface Taximeter {

    TaximeterFsmStateBuilder newInitialStateBuilder();

    TaximeterFsmState updateDriverCorrection(TaximeterFsmState state, BigDecimal value);

    TaximeterFsmState removeDriverCorrection(TaximeterFsmState state);

    TaximeterFsmState addAdditionalAddress(TaximeterFsmState state);

    TaximeterFsmState removeAdditionalAddress(TaximeterFsmState state);

    TaximeterFsmState addOption(TaximeterFsmState state, long id);

    TaximeterFsmState removeOption(TaximeterFsmState state, long id);

    TaximeterFsmState trackIdle(TaximeterFsmState state, long milliseconds);

    /** Replays the given tracker from a fresh start */
    TaximeterFsmState updateTrack(TaximeterFsmState state, TaximeterTracker tracker);

    TaximeterFsmState updateFinalTransfer(TaximeterFsmState state, BigDecimal value);

    /** Same as the other overload, in geolocation 0 */
    TaximeterFsmState trackDistanceAndTime(TaximeterFsmState state,
                                           long distanceAccounted,
                                           long distanceTotal,
                                           long durationAccounted,
                                           long durationTotal);

    TaximeterFsmState trackDistanceAndTime(TaximeterFsmState state,
                                           long geolocationId,
                                           long distanceAccounted,
                                           long distanceTotal,
                                           long durationAccounted,
                                           long durationTotal);
}
