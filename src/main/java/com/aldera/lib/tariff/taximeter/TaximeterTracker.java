package com.aldera.lib.tariff.taximeter;

import com.aldera.lib.tariff.EmptyInput;
import com.aldera.lib.tariff.EndOfInclusionTrackInput;
import com.aldera.lib.tariff.TrackDataInput;
import com.aldera.lib.tariff.TrackInput;
import com.aldera.lib.tariff.functional.Option;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Immutable record of the inputs of a ride, end-of-inclusion markers included. Iteration and
 * toList give the raw inputs without the markers, which the FSM derives again on replay.
 */
public final class TaximeterTracker implements Iterable<TrackInput>, Serializable {

    private final List<TrackInput> inputs;

    public TaximeterTracker() {
        this(Collections.<TrackInput>emptyList());
    }

    private TaximeterTracker(List<TrackInput> inputs) {
        this.inputs = inputs;
    }

    /**
     * A new tracker with the input appended. EmptyInput only asks for a recompute and is not kept.
     */
    public TaximeterTracker apply(TrackInput input) {
        if (input instanceof EmptyInput) {
            return this;
        }
        final List<TrackInput> appended = new ArrayList<TrackInput>(inputs);
        appended.add(input);
        return new TaximeterTracker(appended);
    }

    public boolean isEmpty() {
        return inputs.isEmpty();
    }

    /**
     * The inputs with each run of consecutive data inputs of one geolocation added into one, so a
     * run is priced (and rounded) as a whole. Any other input, the marker included, ends a run.
     */
    public Iterable<TrackInput> compacted() {
        final List<TrackInput> result = new ArrayList<TrackInput>();
        TrackDataInput run = null;
        for (TrackInput input : inputs) {
            if (input instanceof TrackDataInput) {
                final TrackDataInput data = (TrackDataInput) input;
                if (run != null && run.getGeolocationId() == data.getGeolocationId()) {
                    run = run.add(data);
                    result.set(result.size() - 1, run);
                } else {
                    run = data;
                    result.add(run);
                }
            } else {
                run = null;
                result.add(input);
            }
        }
        return result;
    }

    public Option<Long> findFirstGeolocationId() {
        for (TrackInput input : inputs) {
            if (input instanceof TrackDataInput) {
                return Option.create(((TrackDataInput) input).getGeolocationId());
            }
        }
        return Option.none();
    }

    /**
     * The inputs without the markers, as sent to the server.
     */
    public List<TrackInput> toList() {
        final List<TrackInput> result = new ArrayList<TrackInput>();
        for (TrackInput input : inputs) {
            if (!(input instanceof EndOfInclusionTrackInput)) {
                result.add(input);
            }
        }
        return result;
    }

    @Override
    public Iterator<TrackInput> iterator() {
        return toList().iterator();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o != null && getClass() == o.getClass() && inputs.equals(((TaximeterTracker) o).inputs));
    }

    @Override
    public int hashCode() {
        return inputs.hashCode();
    }

    @Override
    public String toString() {
        return "TaximeterTracker" + inputs;
    }
}
