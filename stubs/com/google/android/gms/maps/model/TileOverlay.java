// Stand-in for Google Maps' TileOverlay: keeps the tile source it was added with; draws nothing.
package com.google.android.gms.maps.model;

public final class TileOverlay {
    private final TileProvider tileProvider;

    /** Made by the map. */
    public TileOverlay(TileOverlayOptions options) {
        tileProvider = options.getTileProvider();
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }
}
