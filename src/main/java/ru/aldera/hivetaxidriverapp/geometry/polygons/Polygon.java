package ru.aldera.hivetaxidriverapp.geometry.polygons;

import java.util.List;

/**
 * A closed outline in degrees. A smaller priority wins when polygons overlap.
 */
public class Polygon {
    public int priority;
    private final List<GeoPoint> points;

    Polygon(List<GeoPoint> points) {
        this.points = points;
    }

    /**
     * Even-odd ray casting along the latitude line through the point.
     */
    public boolean contains(GeoPoint point) {
        boolean inside = false;
        int n = points.size();
        for (int i = 0, j = n - 1; i < n; j = i++) {
            GeoPoint a = points.get(i);
            GeoPoint b = points.get(j);
            if ((a.lat > point.lat) != (b.lat > point.lat)
                    && point.lon < (b.lon - a.lon) * (point.lat - a.lat) / (b.lat - a.lat) + a.lon) {
                inside = !inside;
            }
        }
        return inside;
    }
}
