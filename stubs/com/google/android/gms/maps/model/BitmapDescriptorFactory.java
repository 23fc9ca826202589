// Stand-in for Google Maps' BitmapDescriptorFactory: hands out image handles; nothing is drawn.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Arguments are ignored and each call returns an empty handle, unlike Google Maps, which builds an
 * image from them.
 */
public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0f;
    public static final float HUE_YELLOW = 60.0f;
    public static final float HUE_AZURE = 210.0f;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor();
    }
}
