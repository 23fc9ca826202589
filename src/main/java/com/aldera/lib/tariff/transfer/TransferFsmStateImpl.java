/*
 * Holds one step of a transfer machine: the first, pre-last and last track points seen, the reader
 * state and the items priced so far. Handlers never change a state; each step builds a new one
 * through create. initial() gives the fixed starting shape and failed() the fixed failure shape.
 */
package com.aldera.lib.tariff.transfer;

import com.aldera.lib.tariff.ExplanationItem;
import com.aldera.lib.tariff.TransferFsmState;
import com.aldera.lib.tariff.TransferReaderState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.aldera.lib.tariff.TransferReaderState.FAILED;
import static com.aldera.lib.tariff.TransferReaderState.READ_INPUT;

final class TransferFsmStateImpl implements TransferFsmState {
    /**
     * -1 marks that no point has been seen; it has to equal AbstractTransferFsm.NO_GEOLOCATION,
     * which the handlers compare against.
     */
    public static final long NO_GEOLOCATION = -1L;
    final long firstGeolocationId;
    /**
     * Equals the first point until a third point arrives, so for tracks of one or two points V2's
     * key (pre-last, last) matches (first, last).
     */
    final long preLastGeolocationId;
    final long lastGeolocationId;
    final TransferReaderState readerState;
    /**
     * Stored as given, not copied; successive states share lists, so none may be changed, and
     * handlers build a new list before adding.
     */
    final List<ExplanationItem> explanation;

    public TransferFsmStateImpl(long firstGeolocationId, long preLastGeolocationId, long lastGeolocationId, TransferReaderState readerState, List<ExplanationItem> explanation) {
        this.firstGeolocationId = firstGeolocationId;
        this.preLastGeolocationId = preLastGeolocationId;
        this.lastGeolocationId = lastGeolocationId;
        this.readerState = readerState;
        this.explanation = explanation;
    }

    public static TransferFsmStateImpl create(long firstGeolocationId, long preLastGeolocationId, long lastGeolocationId, TransferReaderState readerState, List<ExplanationItem> explanation) {
        return new TransferFsmStateImpl(firstGeolocationId, preLastGeolocationId, lastGeolocationId, readerState, explanation);
    }

    public static TransferFsmStateImpl initial() {
        return create(NO_GEOLOCATION, NO_GEOLOCATION, NO_GEOLOCATION, READ_INPUT, Collections.<ExplanationItem>emptyList());
    }

    public static TransferFsmStateImpl failed() {
        // Failure drops the ids and the explanation, so a failed track reports no items.
        return create(NO_GEOLOCATION, NO_GEOLOCATION, NO_GEOLOCATION, FAILED, Collections.<ExplanationItem>emptyList());
    }

    @Override
    public boolean isTerminal() {
        // Termination depends only on the reader state.
        return readerState.isTerminal();
    }

    @Override
    public TransferReaderState getReaderState() {
        return readerState;
    }

    public boolean stateAtFinalTableLookup() {
        // True for tracks of at most two points, which hold at most one through item; V2 uses it
        // to choose final-table pricing.
        return explanation.size() < 2;
    }

    @Override
    public List<ExplanationItem> getResult() {
        // Returns a copy, so callers can change the list without touching the shared one.
        return new ArrayList<ExplanationItem>(explanation);
    }

    @Override
    public String toString() {
        return "TransferFsmStateImpl{" +
                "firstGeolocationId=" + firstGeolocationId +
                ", lastGeolocationId=" + lastGeolocationId +
                ", isTerminal=" + readerState +
                ", explanation=" + explanation +
                '}';
    }
}
