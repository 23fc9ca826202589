/*
 * Maps a ride state and one track input to the next state.
 */
package com.aldera.lib.tariff;

import com.aldera.lib.tariff.functional.BinaryFunction;

public interface TaximeterFsm extends BinaryFunction<TaximeterFsmState, TrackInput, TaximeterFsmState> {
}
