package com.aldera.lib.tariff;

/**
 * Carries no track data: applying it only recomputes the state. Trackers ignore it.
 */
public final class EmptyInput implements TrackInput {

    private static final EmptyInput instance = new EmptyInput();

    private EmptyInput() {}

    public static EmptyInput getInstance() {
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
        return "EmptyInput";
    }
}
