package com.aldera.lib.tariff;

/**
 * Track input tagged with its kind. The tag is not read here; it goes to the server with the
 * track list.
 */
public abstract class AbstractTrackInput implements TrackInput {

    private final String type;

    protected AbstractTrackInput(String type) {
        this.type = type;
    }
}
