// Stand-in for Google Maps' TileProvider: the source of an overlay's tiles. The stand-in map
// draws nothing, so it never asks for a tile.
package com.google.android.gms.maps.model;

public interface TileProvider {
}
