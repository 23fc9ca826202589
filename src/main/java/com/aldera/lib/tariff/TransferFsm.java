/*
 * Advances a transfer state by one track input, starting from initialState.
 */
package com.aldera.lib.tariff;

import com.aldera.lib.tariff.functional.Function;
import com.aldera.lib.tariff.functional.Tuple;

public interface TransferFsm extends Function<Tuple<TransferFsmState, TrackInput>, TransferFsmState> {

    TransferFsmState initialState();
}
