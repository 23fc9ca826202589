package com.aldera.lib.tariff;

import java.io.Serializable;

/**
 * One step of a ride's track. Track units are meters and milliseconds.
 */
public interface TrackInput extends Serializable {

    boolean isEmpty();
}
