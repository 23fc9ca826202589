package com.aldera.lib.tariff;

/**
 * Marks the end of the free (included) part of a track; travel after it is billed.
 */
public final class EndOfInclusionTrackInput implements TrackInput {

    private static final EndOfInclusionTrackInput instance = new EndOfInclusionTrackInput();

    private EndOfInclusionTrackInput() {}

    public static EndOfInclusionTrackInput getInstance() {
        return instance;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    /**
     * Keeps the instance single after deserialization.
     */
    private Object readResolve() {
        return instance;
    }

    @Override
    public String toString() {
        return "EndOfInclusionTrackInput";
    }
}
