// Stand-in for Google Maps' LatLngBounds: a latitude/longitude box, computed for real (it may
// cross the 180th meridian, in which case west > east).
package com.google.android.gms.maps.model;

/**
 * Unlike Google Maps, equals and hashCode are not overridden, so two boxes with the same corners
 * count as different in a map or set.
 */
public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * No check is made here, while Google Maps throws IllegalArgumentException when the northeast
     * latitude is below the southwest one.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public boolean contains(LatLng point) {
        return southwest.latitude <= point.latitude && point.latitude <= northeast.latitude
                && containsLongitude(southwest.longitude, northeast.longitude, point.longitude);
    }

    /** The smallest box holding this one and the point. */
    public LatLngBounds including(LatLng point) {
        double south = Math.min(southwest.latitude, point.latitude);
        double north = Math.max(northeast.latitude, point.latitude);
        double[] we = extend(southwest.longitude, northeast.longitude, point.longitude);
        return new LatLngBounds(new LatLng(south, we[0]), new LatLng(north, we[1]));
    }

    public LatLng getCenter() {
        double west = southwest.longitude;
        double east = northeast.longitude;
        double lng = west <= east ? (west + east) / 2 : (west + east + 360.0) / 2;
        return new LatLng((southwest.latitude + northeast.latitude) / 2, lng);
    }

    static boolean containsLongitude(double west, double east, double lng) {
        return west <= east ? west <= lng && lng <= east : lng >= west || lng <= east;
    }

    /** West and east after taking in lng, growing eastwards or westwards, whichever is less. */
    static double[] extend(double west, double east, double lng) {
        if (containsLongitude(west, east, lng)) return new double[]{west, east};
        double growWest = ((west - lng) % 360.0 + 360.0) % 360.0;
        double growEast = ((lng - east) % 360.0 + 360.0) % 360.0;
        return growWest < growEast ? new double[]{lng, east} : new double[]{west, lng};
    }

    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.NaN;
        private double east = Double.NaN;

        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            if (Double.isNaN(west)) {
                west = point.longitude;
                east = point.longitude;
            } else {
                double[] we = extend(west, east, point.longitude);
                west = we[0];
                east = we[1];
            }
            return this;
        }

        /** Throws IllegalStateException when no point was included. */
        public LatLngBounds build() {
            if (Double.isNaN(west)) throw new IllegalStateException("no included points");
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
