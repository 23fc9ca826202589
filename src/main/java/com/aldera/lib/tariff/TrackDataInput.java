package com.aldera.lib.tariff;

/**
 * Movement within one geolocation, in meters and milliseconds. Accounted is the chargeable part of
 * the total and never exceeds it.
 */
public interface TrackDataInput extends TrackInput, Decomposable<TrackDataInput> {

    long getGeolocationId();

    long getDistanceAccounted();

    long getDistanceTotal();

    long getDurationAccounted();

    long getDurationTotal();

    TrackDataInput add(TrackDataInput another);
}
