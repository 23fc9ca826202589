package ru.aldera.hivetaxidriverapp.geometry.polygons;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the outline points of one polygon in order.
 */
public class PolygonBuilder {
    private final List<GeoPoint> points = new ArrayList<>();

    public PolygonBuilder add(GeoPoint point) {
        points.add(point);
        return this;
    }

    public Polygon build() {
        return new Polygon(points);
    }
}
