/*
 * Represents one timed position sample, built from an Android Location or a TimedLocation, or as a
 * bare marker that carries a tariff or a kind code at a given time. distanceTo gives the
 * great-circle distance in metres. speedTo divides that distance by the time gap in seconds, and
 * isSpeedOutOfRange uses the result to flag implausible jumps between two samples.
 */
package ru.aldera.hivetaxidriverapp.taximeter;

import android.location.Location;

public class GpsPoint {
    public double latitude;
    public double longitude;
    public long timeMs;
    public float accuracy;
    public float speed;
    public float bearing;
    public String provider;

    /**
     * isTariffAttached treats a non-zero kind like an attached tariff.
     */
    public int kind = 0;

    public ClassicTariff tariff;
    public RideState rideState;

    public GpsPoint(Location loc) {
        latitude = loc.getLatitude();
        longitude = loc.getLongitude();
        bearing = loc.getBearing();
        speed = loc.getSpeed();
        accuracy = loc.getAccuracy();
        provider = loc.getProvider();
        timeMs = loc.getTime();
    }

    public GpsPoint(long timeMs, int kind) {
        this.timeMs = timeMs;
        this.kind = kind;
    }

    public GpsPoint(ClassicTariff tariff, long timeMs) {
        this.tariff = tariff;
        this.timeMs = timeMs;
    }

    /**
     * Only position and time are copied; accuracy, speed, bearing and provider stay at their
     * defaults.
     */
    public GpsPoint(TimedLocation loc) {
        latitude = loc.latitude;
        longitude = loc.longitude;
        timeMs = loc.time;
    }

    public float distanceTo(GpsPoint otherLocation) {
        // A point at exactly 0,0 counts as having no position, so the distance is 0. Otherwise the
        // haversine formula is applied on a sphere of radius 6372795 m, where one degree of
        // latitude is about 111226 m.
        if ((otherLocation.latitude == 0.0 && otherLocation.longitude == 0.0) ||
                (this.latitude == 0.0 && this.longitude == 0.0)) {
            return 0f;
        }
        double gPlat1 = this.latitude * Math.PI / 180;
        double gPlat2 = otherLocation.latitude * Math.PI / 180;

        double gPlon1 = this.longitude * Math.PI / 180;
        double gPlon2 = otherLocation.longitude * Math.PI / 180;

        final double earthRadiusMeter = 6372795;
        double gPdistance = 2 * earthRadiusMeter * Math.asin(Math.sqrt(Math.sin((gPlat2 - gPlat1) / 2) * Math.sin((gPlat2 - gPlat1) / 2) +
                Math.cos(gPlat1) * Math.cos(gPlat2) *
                        Math.sin((gPlon1 - gPlon2) / 2) * Math.sin((gPlon1 - gPlon2) / 2)));
        return (float) gPdistance;
    }

    private float elapsedSecondsTo(GpsPoint otherLocation) {
        return Math.abs((this.timeMs - otherLocation.timeMs) / 1000.f);
    }

    public long timeDeltaTo(GpsPoint otherLocation) {
        return Math.abs(this.timeMs - otherLocation.timeMs);
    }

    /**
     * Result is in metres per second. Equal timestamps make this a float division by zero, which
     * gives Infinity, or NaN when the distance is also 0.
     */
    public float speedTo(GpsPoint otherLocation) {
        return distanceTo(otherLocation) / elapsedSecondsTo(otherLocation);
    }

    public boolean isSpeedOutOfRange(GpsPoint otherLocation) {
        // The range is 2 to 36 m/s, about 7.2 to 129.6 km/h. NaN compares false both ways, so two
        // identical samples count as in range, while Infinity counts as out of range.
        float minSpeed = 2.0f;
        float maxSpeed = 36.0f;

        float speed = speedTo(otherLocation);

        return speed < minSpeed || speed > maxSpeed;
    }

    public boolean isTariffAttached() {
        return tariff != null || kind != 0;
    }
}
