// Stand-in for Google Maps' UrlTileProvider: a tile source that names each tile's URL.
package com.google.android.gms.maps.model;

import java.net.URL;

public abstract class UrlTileProvider implements TileProvider {
    /** The tile size only matters for drawing, so it is not kept. */
    public UrlTileProvider(int width, int height) {
    }

    /** The URL of tile (x, y) at the zoom level, or null for no tile. */
    public abstract URL getTileUrl(int x, int y, int zoom);
}
