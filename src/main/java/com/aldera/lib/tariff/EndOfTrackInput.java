package com.aldera.lib.tariff;

/**
 * Marks the end of a track for the transfer FSM.
 */
public final class EndOfTrackInput implements TrackInput {

    private static final EndOfTrackInput instance = new EndOfTrackInput();

    private EndOfTrackInput() {}

    public static EndOfTrackInput getInstance() {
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
        return "EndOfTrackInput";
    }
}
