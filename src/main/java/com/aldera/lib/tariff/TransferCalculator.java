package com.aldera.lib.tariff;

import com.aldera.lib.tariff.functional.Function;

import java.util.List;

/**
 * Prices a zone-to-zone transfer from the track's geolocations.
 */
public interface TransferCalculator extends Function<List<TrackInput>, TransferFsmState> {

    TransferFsm getFsm();
}
