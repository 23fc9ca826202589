/*
 * Prices one track by feeding its inputs, in order, through a transfer state machine that starts
 * from the machine's initial state. Once the state becomes terminal, the rest of the list is
 * ignored. A track that runs out without reaching a terminal state gets one last EndOfTrackInput,
 * and that is where the machines settle the final price.
 */
package com.aldera.lib.tariff.transfer;

import com.aldera.lib.tariff.EndOfTrackInput;
import com.aldera.lib.tariff.TrackInput;
import com.aldera.lib.tariff.TransferCalculator;
import com.aldera.lib.tariff.TransferFsm;
import com.aldera.lib.tariff.TransferFsmState;
import com.aldera.lib.tariff.functional.Tuple;

import java.util.List;

final class TransferCalculatorImpl implements TransferCalculator {
    private final TransferFsm fsm;

    TransferCalculatorImpl(TransferFsm fsm) {
        this.fsm = fsm;
    }

    @Override
    public TransferFsmState apply(List<TrackInput> geolocations) {
        TransferFsmState result = fsm.initialState();

        for (TrackInput next : geolocations) {
            // Checked before each input, so a terminal state is never fed more input.
            if (result.isTerminal()) {
                break;
            }
            result = fsm.apply(Tuple.create(result, next));
        }

        // An empty list still gets the end-of-track input, applied to the initial state.
        return result.isTerminal()
                ? result
                : fsm.apply(Tuple.create(result, EndOfTrackInput.getInstance()));
    }

    @Override
    public TransferFsm getFsm() {
        return fsm;
    }

    @Override
    public String toString() {
        return "TransferCalculatorImpl{" +
                "fsm=" + fsm +
                '}';
    }
}
