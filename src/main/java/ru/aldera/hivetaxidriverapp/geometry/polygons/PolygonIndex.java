/*
 * Keeps an in-memory index of priority-ranked polygons by id and picks a tariff for a point from
 * them. loadGeometry only fires a geometry request for a category. storePolygons turns request
 * results into Polygon objects and puts them in the shared concurrent map, replacing any earlier
 * polygon with the same id. resolveTariffId gathers the polygon ids named by the conditions,
 * findBestPolygon tests the point against those polygons, and the winning polygon id is mapped
 * back to its condition's id, with 0 meaning no tariff.
 */
package ru.aldera.hivetaxidriverapp.geometry.polygons;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import ru.aldera.hivetaxidriverapp.network.WSTariffGetGeometry;
import ru.aldera.hivetaxidriverapp.network.models.geometry.WS_GeometryConditions;
import ru.aldera.hivetaxidriverapp.network.models.geometry.WS_GeometryRequestResult;

public class PolygonIndex {

    /**
     * Мап всех полигонов
     */
    private ConcurrentHashMap<Long, Polygon> polygons = new ConcurrentHashMap<>();

    /**
     * Загрузить все полигоны указанной категории
     */
    public void loadGeometry(long categoryId) {
        WSTariffGetGeometry.request(categoryId);
    }

    /**
     * Сохранить информацию о всех полигонах, полученную в результате запросов
     */
    public void storePolygons(List<WS_GeometryRequestResult> result) {
        for (WS_GeometryRequestResult item : result) {
            long polygonId = item.properties.polygonId;
            PolygonBuilder polygonBuilder = new PolygonBuilder();
            // Only the first ring of coordinates is used. Each point lists longitude first, so
            // index 1 becomes the latitude passed first to GeoPoint, matching new GeoPoint(lat,
            // lon) in findBestPolygon.
            List<List<Double>> polygonPoints = item.geometry.coordinates.get(0);
            for (List<Double> point : polygonPoints) {
                polygonBuilder.add(new GeoPoint((float) point.get(1).doubleValue(), (float) point.get(0).doubleValue()));
            }
            Polygon polygon = polygonBuilder.build();
            polygon.priority = item.properties.priority;
            polygons.put(polygonId, polygon);
        }
    }

    /**
     * Найти полигон с наивысшим приоритетом, в который входит текущая точка
     */
    private long findBestPolygon(float lat, float lon, List<Long> polygonIds) {
        // меньшее значение priority - более высокий приоритет
        int bestPriority = 1000;
        // 0 is returned when no polygon qualifies. Starting at 1000 means a polygon with priority
        // 1000 or more is never chosen, and the strict < keeps the earlier polygon on a tie.
        // Example: ids [5, 7] with priorities 3 and 1, both containing the point, give 7.
        long bestPolygon = 0;
        for (long polygonId : polygonIds) {
            Polygon polygon = polygons.get(polygonId);
            // Ids with no stored polygon, for example before storePolygons has run, are skipped.
            if (polygon != null) {
                if (polygon.priority < bestPriority && polygon.contains(new GeoPoint(lat, lon))) {
                    bestPriority = polygon.priority;
                    bestPolygon = polygonId;
                }
            }
        }

        return bestPolygon;
    }

    /**
     * Найти ИД тарифа
     */
    public long resolveTariffId(float lat, float lon, WS_GeometryConditions[] polygonInfos) {
        if (polygonInfos == null) {
            return 0;
        }
        List<Long> polygonIds = new ArrayList<>();
        for (WS_GeometryConditions info : polygonInfos) {
            polygonIds.add(info.props.polygonId);
        }

        long bestPolygonId = findBestPolygon(lat, lon, polygonIds);
        if (bestPolygonId == 0) {
            return 0;
        }

        // If several conditions share the winning polygon, the first one's id is returned.
        for (WS_GeometryConditions info : polygonInfos) {
            if (info.props.polygonId == bestPolygonId) {
                return info.props.id;
            }
        }
        return 0;
    }
}
