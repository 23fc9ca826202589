/*
 * Version 2 transfer machine. It shares the hop-by-hop through pricing of TrackDataHandler and
 * differs only at end of track. EndOfTrackHandlerV2 prices short tracks from finalTable and keeps
 * longer tracks as their list of through items. It wraps that check in an Option, so any empty
 * result becomes a failed state. Like V1, the machine keeps its own copies of both tables.
 */
package com.aldera.lib.tariff.transfer;

import com.aldera.lib.tariff.EndOfTrackInput;
import com.aldera.lib.tariff.ExplanationItem;
import com.aldera.lib.tariff.TrackInput;
import com.aldera.lib.tariff.TransferFsmState;
import com.aldera.lib.tariff.builtin.ExplanationOfTransferItem;
import com.aldera.lib.tariff.functional.Function;
import com.aldera.lib.tariff.functional.Option;
import com.aldera.lib.tariff.functional.PartialFunction;
import com.aldera.lib.tariff.functional.Tuple;
import com.aldera.lib.tariff.functional.TupleLL;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.aldera.lib.tariff.ItemType.TRANSFER_FINAL;
import static com.aldera.lib.tariff.TransferReaderState.SUCCEEDED;

public class TransferFsmImplV2 extends AbstractTransferFsm {

    TransferFsmImplV2(Map<TupleLL, BigDecimal> finalTable, Map<TupleLL, BigDecimal> throughTable, boolean failOnNull) {
        super(failOnNull, new HashMap<TupleLL, BigDecimal>(finalTable), new HashMap<TupleLL, BigDecimal>(throughTable));
    }

    @Override
    protected Function<Tuple<TransferFsmState, TrackInput>, TransferFsmState> defineBackend() {
        return new TrackDataHandler(this)
                .orElse(new EndOfTrackHandlerV2(this))
                .orElse(UnknownInputHandler.getInstance());
    }

    final static class EndOfTrackHandlerV2 extends PartialFunction<Tuple<TransferFsmState, TrackInput>, TransferFsmState> {

        final TransferFsmImplV2 fsm;
        /**
         * Returns the successful end state, or empty when the track cannot be priced.
         */
        private final Function<TransferFsmStateImpl, Option<TransferFsmStateImpl>> checkedGeolocation = new Function<TransferFsmStateImpl, Option<TransferFsmStateImpl>>() {
            @Override
            public Option<TransferFsmStateImpl> apply(final TransferFsmStateImpl state) {
                final Option<TransferFsmStateImpl> result;
                // With failOnNull, a track with no points fails before any lookup; without it, the
                // lookup below runs on the key (-1, -1).
                if (state.lastGeolocationId == NO_GEOLOCATION && fsm.failOnNull) {
                    result = Option.<TransferFsmStateImpl>none();
                } else {
                    // Fewer than two items means at most two points. Track A, B ends as (A, A, B)
                    // with one through item, so the key is (A, B) and the result holds only the
                    // final item A to B in place of the through item. A single point A looks up
                    // (A, A).
                    if (state.stateAtFinalTableLookup()) {
                        // An empty lookup stays empty through map, so the track fails.
                        result = fsm.
                                getOrFallback(fsm.finalTable, new TupleLL(state.preLastGeolocationId, state.lastGeolocationId)).
                                map(new Function<BigDecimal, TransferFsmStateImpl>() {
                                    @Override
                                    public TransferFsmStateImpl apply(final BigDecimal value) {
                                        final List<ExplanationItem> explanation = new ArrayList<ExplanationItem>();
                                        explanation.add(new ExplanationOfTransferItem(state.firstGeolocationId, state.lastGeolocationId, value, TRANSFER_FINAL));
                                        return TransferFsmStateImpl.create(state.firstGeolocationId, state.preLastGeolocationId, state.lastGeolocationId, SUCCEEDED, explanation);
                                    }
                                });
                    } else {
                        // Track A, B, C already holds items A to B and B to C; they are kept as
                        // the result and no final price is added.
                        result = Option.create(TransferFsmStateImpl.create(state.firstGeolocationId, state.preLastGeolocationId, state.lastGeolocationId, SUCCEEDED, state.explanation));
                    }
                }
                return result;
            }
        };

        EndOfTrackHandlerV2(TransferFsmImplV2 fsm) {
            this.fsm = fsm;
        }

        @Override
        public boolean isDefined(Tuple<TransferFsmState, TrackInput> in) {
            return (in.two instanceof EndOfTrackInput);
        }

        @Override
        protected TransferFsmState apply0(Tuple<TransferFsmState, TrackInput> in) {
            final TransferFsmStateImpl state = (TransferFsmStateImpl) in.one;
            // A terminal state passes through as is; otherwise an empty check result becomes
            // failed(), which drops the explanation.
            return state.isTerminal()
                    ? state
                    : Option.create(state).flatMap(checkedGeolocation).getOrElse(TransferFsmStateImpl.failed());
        }
    }
}
