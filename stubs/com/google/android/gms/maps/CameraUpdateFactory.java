// Stand-in for Google Maps' CameraUpdateFactory: builds camera moves that really change the
// stored camera position (a fitted box gets the zoom a 256-px-tile Mercator map would need).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate(from -> new CameraPosition(from.target, zoom, from.tilt, from.bearing));
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate(from -> new CameraPosition(target, from.zoom, from.tilt, from.bearing));
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate(from -> position);
    }

    /**
     * Centres the box and takes the highest zoom at which it fits width x height pixels less the
     * padding on each side. Applying it throws IllegalStateException when no room is left.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width,
                                               final int height, final int padding) {
        return new CameraUpdate(from -> new CameraPosition(bounds.getCenter(),
                fitZoom(bounds, width - 2 * padding, height - 2 * padding), 0f, 0f));
    }

    private static float fitZoom(LatLngBounds bounds, int width, int height) {
        if (width <= 0 || height <= 0) {
            throw new IllegalStateException("Map size can't be 0 after padding");
        }
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        if (lngSpan < 0) lngSpan += 360.0;
        double lngFraction = lngSpan / 360.0;
        double latFraction = (mercatorY(bounds.northeast.latitude)
                - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
        // At zoom z the world is 256 * 2^z pixels wide.
        double zoom = Math.min(log2(width / 256.0 / lngFraction), log2(height / 256.0 / latFraction));
        return (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 * Math.log((1 + sin) / (1 - sin));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
