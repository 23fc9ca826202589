/*
 * Version 1 transfer machine. The shared TrackDataHandler prices the track hop by hop in
 * throughTable. At end of track, EndOfTrackHandler prices the whole trip from first to last point
 * in finalTable. The final item replaces the last through item, so the result keeps every hop
 * except the last, followed by one final price.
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
import static com.aldera.lib.tariff.TransferReaderState.READ_FAILED;
import static com.aldera.lib.tariff.TransferReaderState.SUCCEEDED;

final class TransferFsmImplV1 extends AbstractTransferFsm {

    TransferFsmImplV1(Map<TupleLL, BigDecimal> finalTable, Map<TupleLL, BigDecimal> throughTable, boolean failOnNull) {
        // Copies keep later changes to the caller's maps, such as a builder still in use, out of
        // this machine.
        super(failOnNull, new HashMap<TupleLL, BigDecimal>(finalTable), new HashMap<TupleLL, BigDecimal>(throughTable));
    }

    @Override
    protected Function<Tuple<TransferFsmState, TrackInput>, TransferFsmState> defineBackend() {
        // The catch-all has to come last, after the two typed handlers, or it would take every
        // input.
        return new TrackDataHandler(this)
                .orElse(new EndOfTrackHandler(this))
                .orElse(UnknownInputHandler.getInstance());
    }

    @Override
    public String toString() {
        return "TransferFsmImplV1{" +
                "failOnNull=" + failOnNull +
                ", throughTable=" + throughTable +
                ", finalTable=" + finalTable +
                '}';
    }

    final static class EndOfTrackHandler extends PartialFunction<Tuple<TransferFsmState, TrackInput>, TransferFsmState> {

        final TransferFsmImplV1 fsm;

        EndOfTrackHandler(TransferFsmImplV1 fsm) {
            this.fsm = fsm;
        }

        @Override
        public boolean isDefined(Tuple<TransferFsmState, TrackInput> in) {
            return (in.two instanceof EndOfTrackInput);
        }

        @Override
        protected TransferFsmState apply0(Tuple<TransferFsmState, TrackInput> in) {
            TransferFsmStateImpl result = (TransferFsmStateImpl) in.one;
            if (!result.isTerminal()) {
                // The final price is keyed by the whole span (first point, last point), not by the
                // last hop.
                final TupleLL coord = new TupleLL(result.firstGeolocationId, result.lastGeolocationId);
                final Option<BigDecimal> value = fsm.getOrFallback(fsm.finalTable, coord);
                if (value.isDefined()) {
                    final List<ExplanationItem> explanation = new ArrayList<ExplanationItem>();
                    // unless reading failed, the last through item is dropped in favour of the final item
                    final int cutAt = result.explanation.size() - (result.readerState.equals(READ_FAILED) ? 0 : 1);
                    int i = 0;
                    for (ExplanationItem ei : result.explanation) {
                        if (i >= cutAt) {
                            break;
                        }
                        explanation.add(ei);
                        ++i;
                    }
                    explanation.add(new ExplanationOfTransferItem(result.firstGeolocationId, result.lastGeolocationId, value.get(), TRANSFER_FINAL));
                    // The result keeps the last state's ids and is marked SUCCEEDED.
                    result = TransferFsmStateImpl.create(result.firstGeolocationId, result.preLastGeolocationId, result.lastGeolocationId, SUCCEEDED, explanation);
                } else {
                    // A missing final price, possible only with failOnNull, fails the track and
                    // drops its explanation.
                    result = TransferFsmStateImpl.failed();
                }
            }
            return result;
        }
    }
}
