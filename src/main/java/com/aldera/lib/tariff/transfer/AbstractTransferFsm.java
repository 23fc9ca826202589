/*
 * Base of the transfer state machines. apply hands each (state, input) pair to a handler chain
 * that the subclass builds in defineBackend, and this class supplies the shared links of that
 * chain. TrackDataHandler advances the state on each track point by pricing the hop from the
 * previous point in throughTable. UnknownInputHandler returns the state unchanged for any input
 * that no earlier link accepts. Every table lookup goes through getOrFallback, so failOnNull
 * decides for both tables whether a missing pair stops the calculation or counts as zero.
 */
package com.aldera.lib.tariff.transfer;

import com.aldera.lib.tariff.Defaults$Math;
import com.aldera.lib.tariff.ExplanationItem;
import com.aldera.lib.tariff.TrackDataInput;
import com.aldera.lib.tariff.TrackInput;
import com.aldera.lib.tariff.TransferFsm;
import com.aldera.lib.tariff.TransferFsmState;
import com.aldera.lib.tariff.builtin.ExplanationOfTransferItem;
import com.aldera.lib.tariff.functional.Function;
import com.aldera.lib.tariff.functional.Option;
import com.aldera.lib.tariff.functional.PartialFunction;
import com.aldera.lib.tariff.functional.Tuple;
import com.aldera.lib.tariff.functional.TupleLL;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.aldera.lib.tariff.ItemType.TRANSFER_THROUGH;
import static com.aldera.lib.tariff.TransferReaderState.READ_FAILED;
import static com.aldera.lib.tariff.TransferReaderState.READ_INPUT;

abstract class AbstractTransferFsm implements TransferFsm {
    //--- Consts ------------------------------------------------------------------------
    static final long NO_GEOLOCATION = -1L;

    //--- Fields ------------------------------------------------------------------------
    final boolean failOnNull;
    /**
     * Prices for the end-of-track step; V1 keys it by (first point, last point) and V2 by
     * (pre-last point, last point).
     */
    final Map<TupleLL, BigDecimal> finalTable;
    /**
     * Price of one hop between consecutive track points, keyed by (previous point, current point).
     */
    final Map<TupleLL, BigDecimal> throughTable;

    /**
     * Handler chain from defineBackend; every apply call goes to it.
     */
    private final Function<Tuple<TransferFsmState, TrackInput>, TransferFsmState> backend;

    //--- Construction ------------------------------------------------------------------
    AbstractTransferFsm(boolean failOnNull, Map<TupleLL, BigDecimal> finalTable, Map<TupleLL, BigDecimal> throughTable) {
        this.failOnNull = failOnNull;
        // defineBackend runs before the two tables are assigned, so a chain may capture this but
        // must read the tables only once inputs arrive, as the shown handlers do.
        this.backend = defineBackend();
        this.finalTable = finalTable;
        this.throughTable = throughTable;
    }

    //=== Business Logic ============================================================================================
    @Override
    public TransferFsmState apply(Tuple<TransferFsmState, TrackInput> in) {
        return backend.apply(in);
    }

    @Override
    public TransferFsmState initialState() {
        return TransferFsmStateImpl.initial();
    }

    //--- Helpers -----------------------------------------------------------------------
    Option<BigDecimal> getOrFallback(Map<TupleLL, BigDecimal> src, TupleLL coords) {
        // When the pair is absent, get returns null and the result comes from fallback(), so a
        // zero stored in the table and a zero from the fallback look the same to callers.
        return Option.create(src.get(coords)).orElse(fallback());
    }

    private Option<BigDecimal> fallback() {
        // With failOnNull the result is empty and callers turn it into a failed or read-failed
        // state; otherwise a missing price counts as zero.
        return failOnNull ? Option.<BigDecimal>none() : Defaults$Math.zeroOpt;
    }

    //--- Detail ------------------------------------------------------------------------
    protected abstract Function<Tuple<TransferFsmState, TrackInput>, TransferFsmState> defineBackend();

    //=== Auxiliary Inner Utilities =================================================================================
    final static class UnknownInputHandler extends PartialFunction<Tuple<TransferFsmState, TrackInput>, TransferFsmState> {
        /**
         * The handler keeps no state, so one shared instance serves every machine.
         */
        private static final UnknownInputHandler instance = new UnknownInputHandler();

        static UnknownInputHandler getInstance() {
            return instance;
        }

        @Override
        protected TransferFsmState apply0(Tuple<TransferFsmState, TrackInput> in) {
            // An unrecognised input type is ignored rather than failing the track.
            return in.one;
        }

        @Override
        public boolean isDefined(Tuple<TransferFsmState, TrackInput> in) {
            // Accepting every input makes this the catch-all, so it has to be the last link of a
            // chain; any link after it would never run.
            return true;
        }
    }

    final static class TrackDataHandler extends PartialFunction<Tuple<TransferFsmState, TrackInput>, TransferFsmState> {
        final AbstractTransferFsm fsm;

        TrackDataHandler(AbstractTransferFsm fsm) {
            this.fsm = fsm;
        }

        @Override
        public boolean isDefined(Tuple<TransferFsmState, TrackInput> in) {
            return (in.two instanceof TrackDataInput);
        }

        @Override
        protected TransferFsmState apply0(Tuple<TransferFsmState, TrackInput> in) {
            // The cast relies on every state coming from TransferFsmStateImpl, which initialState
            // and all handlers produce.
            final TransferFsmStateImpl state0 = (TransferFsmStateImpl) in.one;
            final TrackDataInput td = (TrackDataInput) in.two;
            final long current = td.getGeolocationId();
            final TransferFsmStateImpl result;
            // First point of the track sets all three ids to it and prices nothing. For track A,
            // B, C this gives (A, A, A). The hop A to B then gives (A, A, B) with one item, and B
            // to C gives (A, B, C) with two items.
            if (state0.firstGeolocationId == NO_GEOLOCATION) {
                result = TransferFsmStateImpl.create(current, current, current, READ_INPUT, state0.explanation);
            } else {
                // A previous hop lookup already failed, so any further point fails the whole state
                // and drops its explanation.
                if (state0.readerState.equals(READ_FAILED)) {
                    result = TransferFsmStateImpl.failed();
                } else {
                    final TupleLL coords = new TupleLL(state0.lastGeolocationId, current);
                    final Option<BigDecimal> value = fsm.getOrFallback(fsm.throughTable, coords);
                    if (value.isDefined()) {
                        // The previous state's list may be shared or be the immutable empty list
                        // from initial(), so items go into a fresh copy.
                        final List<ExplanationItem> explanation = new ArrayList<ExplanationItem>(state0.explanation);
                        explanation.add(new ExplanationOfTransferItem(state0.lastGeolocationId, current, value.get(), TRANSFER_THROUGH));
                        result = TransferFsmStateImpl.create(state0.firstGeolocationId, state0.lastGeolocationId, current, READ_INPUT, explanation);
                    } else {
                        // The new point is still recorded as last but no item is added;
                        // READ_FAILED leaves the outcome to the end-of-track handler if the track
                        // ends here.
                        result = TransferFsmStateImpl.create(state0.firstGeolocationId, state0.lastGeolocationId, current, READ_FAILED, state0.explanation);
                    }
                }
            }
            return result;
        }
    }
}
