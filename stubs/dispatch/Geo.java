// Dispatch server replacement (stand-in): geometry helpers — great-circle metres, point in polygon, encoded polylines.
package dispatch;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

final class Geo {
    static final double EARTH_RADIUS_M = 6371008.8;
    /** The speed the server assumes for arrival times and route durations: 30 km/h in m/s. */
    static final double CITY_SPEED = 30 / 3.6;

    private Geo() {
    }

    /** Great-circle distance in metres (haversine). */
    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** {lat, lon} of a WS_Address ({"point":{"point":{"coordinates":[lon,lat]}}}), or null. */
    static double[] latLon(JsonObject address) {
        try {
            JsonArray c = address.getAsJsonObject("point").getAsJsonObject("point").getAsJsonArray("coordinates");
            return new double[]{c.get(1).getAsDouble(), c.get(0).getAsDouble()};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Ray casting over the outer ring of GeoJSON polygon coordinates [[[lon,lat],...]]. */
    static boolean inside(JsonObject polygon, double lat, double lon) {
        JsonArray ring = polygon.getAsJsonArray("coordinates").get(0).getAsJsonArray();
        boolean in = false;
        for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
            double xi = ring.get(i).getAsJsonArray().get(0).getAsDouble(), yi = ring.get(i).getAsJsonArray().get(1).getAsDouble();
            double xj = ring.get(j).getAsJsonArray().get(0).getAsDouble(), yj = ring.get(j).getAsJsonArray().get(1).getAsDouble();
            if ((yi > lat) != (yj > lat) && lon < (xj - xi) * (lat - yi) / (yj - yi) + xi) in = !in;
        }
        return in;
    }

    /** Google's encoded polyline of {lat, lon} points. */
    static String polyline(List<double[]> points) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0, lastLon = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lon = Math.round(p[1] * 1e5);
            encode(lat - lastLat, sb);
            encode(lon - lastLon, sb);
            lastLat = lat;
            lastLon = lon;
        }
        return sb.toString();
    }

    private static void encode(long v, StringBuilder sb) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }
}
