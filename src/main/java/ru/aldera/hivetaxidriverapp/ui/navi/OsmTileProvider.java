/*
 * Supplies map tile URLs by filling a URL template from resources.
 */
package ru.aldera.hivetaxidriverapp.ui.navi;

import android.content.Context;

import com.google.android.gms.maps.model.UrlTileProvider;
import com.hivetaxi.driver.kaptanist.R;

import java.net.MalformedURLException;
import java.net.URL;

public class OsmTileProvider extends UrlTileProvider {

    private Context context;

    public OsmTileProvider(int width, int height, Context context) {
        super(width, height);
        this.context = context;
    }

    @Override
    public URL getTileUrl(int x, int y, int z) {


        URL url = null;
        try {
            // The template receives zoom, x and y in that order.
            url = new URL(String.format(context.getString(R.string.osm_url_tile), z, x, y));
        } catch (MalformedURLException e) {
            // On a malformed result, the error is printed and null is returned for this tile.
            e.printStackTrace();
        }

        return url;
    }
}
