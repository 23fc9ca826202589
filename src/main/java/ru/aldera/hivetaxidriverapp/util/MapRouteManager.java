/*
 * Draws one order's route on a GoogleMap and keeps it live through the app event bus. initMaps
 * registers on the bus, clears the map and picks the base tiles, and showOrderRoute then places
 * numbered address markers and the car marker, fits the camera and requests routes from the server
 * and from the Google directions API. The server answer comes back as a bus event that posts
 * distance and duration texts and draws the polylines, while GPS events move the car marker.
 * registerBus must run before any of these events can arrive, and unregisterBus stops them; a
 * route that cannot be drawn yet is retried on each seconds tick.
 */
package ru.aldera.hivetaxidriverapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.Location;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.maps.android.SphericalUtil;
import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusGPSLocation;
import ru.aldera.hivetaxidriverapp.bus.BusResultRouteResponse;
import ru.aldera.hivetaxidriverapp.bus.BusResultRouteResponseStart;
import ru.aldera.hivetaxidriverapp.bus.BusResultWSAddressGetRoute;
import ru.aldera.hivetaxidriverapp.bus.BusShowToast;
import ru.aldera.hivetaxidriverapp.bus.BusUPDSeconds;
import ru.aldera.hivetaxidriverapp.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.model.OrderAddress;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.network.WSAddressGetRoute;
import ru.aldera.hivetaxidriverapp.network.models.WS_RoutePartInfo;
import ru.aldera.hivetaxidriverapp.network.rest.modern.GpsPosition;
import ru.aldera.hivetaxidriverapp.ui.navi.OsmTileProvider;

public class MapRouteManager {
    /**
     * Set when showOrderRoute lacked a location or usable addresses; while it stays true, each
     * BusUPDSeconds event calls showOrderRoute again.
     */
    private boolean errorLastLocation;
    private final Context context;
    /**
     * Null until showOrderRoute draws the car, so GPS events before that are ignored.
     */
    private Marker driverMarker;
    private boolean pendingUpdate = false;
    /**
     * Position at which the car's rotation was last set; it only advances on the first fix or
     * after a move of 50 m or more.
     */
    private LatLng lastPosition;
    private final RideOrder order;
    private final GoogleMap map;

    public MapRouteManager(RideOrder theOrder, GoogleMap theMap) {
        Log.d("jkkjkjjk", "MapsUtilites=" + errorLastLocation);
        context = AppServices.getContext();
        order = theOrder;
        map = theMap;
    }

    /**
     * Returns true when there is no order to show, after posting an error toast and unregistering
     * from the bus; returns false when the caller may go on to showOrderRoute.
     */
    public boolean initMaps() {
        Log.d("jkkjkjjk", "initMaps=" + errorLastLocation);
        final boolean[] result = new boolean[1];
        registerBus();

        result[0] = true;

        map.clear();
        map.setOnMarkerClickListener(new MarkerClickListener(this));

        // Setting 0 uses the normal Google map, 1 hides Google tiles and lays 512-pixel OSM tiles
        // over the map; any other value leaves the map type as it is.
        switch (AppServices.getSettings().getMapsApp()) {
            case 0:
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;
            case 1:
                map.setMapType(GoogleMap.MAP_TYPE_NONE);
                OsmTileProvider tileProvider = new OsmTileProvider(512, 512, context);
                TileOverlayOptions tileOverlayOptions = new TileOverlayOptions().tileProvider(tileProvider);
                map.addTileOverlay(tileOverlayOptions);
                break;
        }

        if (order == null) {
            App.instance.getBus().post(new BusShowToast(context.getString(R.string.error_order)));
            unregisterBus();
        } else {
            result[0] = false;
        }
        return result[0];
    }

    @Subscribe
    public void onBusUPDSeconds(BusUPDSeconds aBusUPDSeconds) {
        Log.d("jkkjkjjk", "isErrorLastLocation=" + errorLastLocation);
        if (errorLastLocation) {
            showOrderRoute();
        }
    }

    /**
     * Returns true when drawing is postponed for a later seconds tick, and false once markers are
     * placed and route requests are sent.
     */
    public boolean showOrderRoute() {
        LatLng latLng = App.instance.getLocationManager().getLatLng();
        List<OrderAddress> addresses = order.points;

        // If location or addresses are missing, retry on every seconds tick so the route is shown later
        if (latLng == null || addresses == null || addresses.isEmpty()
                || addresses.get(0).getPoint() == null
                || addresses.get(0).getPoint().point == null
                || addresses.get(0).getPoint().point.coordinates.length == 0) {
            errorLastLocation = true;
            return true;
        }
        errorLastLocation = false;
        String start = latLng.latitude + "," + latLng.longitude;

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        ArrayList<OrderAddress> waypointsAddress = new ArrayList<>();
        ArrayList<LatLng> locations = new ArrayList<>();
        locations.add(latLng);
        builder.include(latLng);
        // The route list starts with the driver's position, then each address that has
        // coordinates; null addresses or ones without LatLng are skipped in both the markers and
        // the route request.
        for (OrderAddress address : addresses) {
            if (address == null || address.getLatLng() == null) continue;
            LatLng point = address.getLatLng();
            locations.add(point);
            builder.include(point);
            waypointsAddress.add(address);
        }

        LatLng endLatLng = waypointsAddress.get(waypointsAddress.size() - 1).getLatLng();
        String end = endLatLng.latitude + "," + endLatLng.longitude;
        int waypointsSize = waypointsAddress.size();

        // Stays null for a single address, so the Google request then has no waypoints and only
        // the end point.
        StringBuilder waypoints = null;
        if (waypointsSize > 1) {
            waypoints = new StringBuilder("");
        }

        // With three addresses A, B, C, the string becomes "A|B" and C is the end: the first point
        // gets a blue marker, middles bg_launch_screen, the last bg_good. A single address takes
        // the last-point branch only. Marker labels are 1-based.
        for (int i = 0; i < waypointsSize; i++) {
            OrderAddress waypointsAddres = waypointsAddress.get(i);
            LatLng latLng1 = waypointsAddres.getLatLng();
            String waypointsLatLng = latLng1.latitude + "," + latLng1.longitude;
            int markerColor;

            if (i == 0 && i != waypointsSize - 1) {
                waypoints.append(waypointsLatLng);
                markerColor = TextFormatter.getColor(R.color.bg_blue);
            } else if (i == waypointsSize - 1) {
                markerColor = TextFormatter.getColor(R.color.bg_good);
            } else {
                waypoints.append("|").append(waypointsLatLng);
                markerColor = TextFormatter.getColor(R.color.bg_launch_screen);
            }

            Bitmap markerBitmap = createMarkerBitmap(markerColor, "" + (i + 1), Color.WHITE);
            MarkerOptions marker = new MarkerOptions().
                    position(waypointsAddres.getLatLng()).
                    title(waypointsAddres.getAddressText()).
                    anchor(0.5f, 0.5f).
                    icon(BitmapDescriptorFactory.fromBitmap(markerBitmap));
            map.addMarker(marker);
        }

        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            // The padding is a quarter of the shorter screen side, e.g. 270 px on a 1080x1920
            // screen; any exception while fitting the camera is ignored and the camera stays where
            // it was.
            int padding = (int) (Math.min(width, height) * 0.25);
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), width, height, padding);
            map.moveCamera(cu);
        } catch (Exception e) {
            // ignore
        }

        MarkerOptions markerOptions = new MarkerOptions().position(latLng).anchor(.5f, .5f).
                icon(BitmapDescriptorFactory.fromResource(R.drawable.car_icon));
        driverMarker = map.addMarker(markerOptions);

        requestRoute(locations);
        if (waypointsSize > 0) {
            requestGoogleRoute(start, end, waypoints == null ? null : waypoints.toString());
        }
        return false;
    }

    /**
     * The server is asked only when there are at least two points, i.e. the driver and one
     * address.
     */
    private void requestRoute(ArrayList<LatLng> locations) {
        if (locations.size() > 1) {
            ArrayList<GpsPosition> positions = new ArrayList<>();
            for (LatLng location : locations) {
                positions.add(new GpsPosition(location.latitude, location.longitude));
            }
            WSAddressGetRoute.request(positions);
        }
    }

    /**
     * The first route part is the way from the driver to the pickup; the rest is the ride itself.
     * Each part's distance is shown in km rounded to one decimal place and its duration assumes 30
     * km/h: 12345 m gives "12.3" km and (int)(60*12.345/30) = 24 minutes.
     */
    @Subscribe
    public void onBusResultWSAddressGetRoute(BusResultWSAddressGetRoute event) {

        List<WS_RoutePartInfo> listRoute = event.result;
        if (listRoute == null || listRoute.size() == 0)
            return;

        WS_RoutePartInfo routePartInfoStart = listRoute.get(0);
        double length = routePartInfoStart.meters / 1000.0;
        BigDecimal bd = BigDecimal.valueOf(length).setScale(1, RoundingMode.HALF_UP);

        HiveBus bus = App.instance.getBus();
        String startRoute = bd.toString() + " " + AppServices.getContext().getString(R.string.km);
        String startDuration = formatDuration((int) (60.0 * length / 30.0));
        bus.post(new BusResultRouteResponseStart(startRoute, startDuration));

        List<List<Double>> listStart = routePartInfoStart.points;
        ArrayList<LatLng> pointsStart = new ArrayList<>();
        if (listStart != null && listStart.size() != 0) {
            for (List<Double> point : listStart) {
                // Route points come as [longitude, latitude] pairs, so index 1 is latitude.
                double latitude = point.get(1);
                double longitude = point.get(0);
                LatLng latLng = new LatLng(latitude, longitude);
                pointsStart.add(latLng);
            }
        }

        // The approach line uses z-indexes 105/106, below the ride line's 1000/1001, so the ride
        // route is drawn on top where they overlap.
        drawPolyline(pointsStart, 14f, 6f, 105f, 106f, R.color.button_primary);

        // Removing the first part changes the event's own list; only the ride parts remain for the
        // total.
        listRoute.remove(0);
        if (listRoute.size() == 0)
            return;
        long totalLength = 0;
        ArrayList<LatLng> points = new ArrayList<>();
        for (WS_RoutePartInfo item : listRoute) {
            // A part without points still adds its meters to the distance, though it adds nothing
            // to the line.
            totalLength += item.meters;
            if (item.points == null) {
                continue;
            }
            if (item.points.size() == 0) {
                continue;
            }
            for (List<Double> point : item.points) {
                double latitude = point.get(1);
                double longitude = point.get(0);
                LatLng latLng = new LatLng(latitude, longitude);
                points.add(latLng);
            }
        }

        length = totalLength / 1000.0;
        bd = BigDecimal.valueOf(length).setScale(1, RoundingMode.HALF_UP);

        bus = App.instance.getBus();
        String routeDistance = bd.toString() + " " + AppServices.getContext().getString(R.string.km);
        String routeDuration = formatDuration((int) (60.0 * length / 30.0));
        bus.post(new BusResultRouteResponse(routeDistance, routeDuration));
        drawPolyline(points, 20f, 10f, 1000f, 1001f, R.color.bg_blak);
    }

    /**
     * The car marker follows every fix, but rotation changes only after a move of at least 50 m
     * from lastPosition. A fix 30 m away moves the marker, keeps the old heading and leaves
     * lastPosition unchanged, so the next fix is measured from the same point.
     */
    @Subscribe
    public void onBusGPSLocation(BusGPSLocation aBusGPSLocation) {
        if (map == null || driverMarker == null) {
            return;
        }
        Location location = aBusGPSLocation.location;
        double lt = location.getLatitude();
        double lg = location.getLongitude();
        LatLng latLng = new LatLng(lt, lg);
        driverMarker.setPosition(latLng);

        if (lastPosition != null) {
            double distance = SphericalUtil.computeDistanceBetween(lastPosition, latLng);
            if(distance < 50d) {
                return;
            }
            float rotation = headingBetween(lastPosition, latLng);
            driverMarker.setRotation(rotation);
        }

        lastPosition = latLng;
    }

    /**
     * computeHeading gives degrees clockwise from north, which the marker uses as its rotation.
     */
    private float headingBetween(LatLng latLng1, LatLng latLng2) {
        double heading = SphericalUtil.computeHeading(latLng1, latLng2);
        return (float) (heading);
    }

    /**
     * The result is handled by RouteCallback, which stores the first Google route in driver data;
     * nothing is drawn from it here.
     */
    private void requestGoogleRoute(String from, String to, String waypoints) {
        AppServices.getApiService().getGoogleRoute(from, to, waypoints, null, new RouteCallback(this));
    }

    /**
     * Форматирует продолжительность проезда из минут в нужный формат
     */
    private String formatDuration(int durationMinutes) {
        String duration;
        if (durationMinutes == 0) {
            duration = "00:00";
        } else {
            int hours = durationMinutes / 60;
            if (hours > 0) {
                durationMinutes %= 60;
            }
            String minutes = (durationMinutes < 10 ? hours > 0 ? "0" : "" : "") + durationMinutes;
            if (hours > 0) {
                duration = hours + ":" + minutes;
            } else {
                duration = minutes + " " + AppServices.getContext().getString(R.string.min_string);
            }
        }
        return duration;
    }

    /**
     * Adds the same points twice: first a wider white line at the lower z-index as an outline,
     * then a narrower colored line at the higher z-index over it.
     */
    private void drawPolyline(List<LatLng> points, float width1, float width2, float zIndex1, float zIndex2, int resId) {
        int colorWhite = Color.WHITE;

        PolylineOptions polylineOptions = new PolylineOptions();

        polylineOptions.width(width1).color(colorWhite);
        for (int i = 0; i < points.size(); i++) {
            polylineOptions.add(points.get(i));
        }

        polylineOptions.zIndex(zIndex1);
        map.addPolyline(polylineOptions);

        polylineOptions.zIndex(zIndex2);
        polylineOptions.width(width2).color(TextFormatter.getColor(resId));

        map.addPolyline(polylineOptions);
    }

    /**
     * Draws a white disk of radius width/2 with a colored disk of radius width/3 on it, then the
     * label horizontally centered by measured width and lowered by half its bounds height so it
     * sits around the center.
     */
    private Bitmap createMarkerBitmap(int color, String text, int textColor) {
        int width = context.getResources().getInteger(R.integer.width);
        int height = context.getResources().getInteger(R.integer.height);
        float cX = width / 2;
        float cY = height / 2;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cX, cY, width / 2, paint);

        paint.setAntiAlias(true);
        paint.setColor(color);
        canvas.drawCircle(cX, cY, width / 3, paint);

        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(width * 0.5f);
        paint.setFakeBoldText(true);
        paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        canvas.drawText(text, cX - paint.measureText(text) / 2f, cY + bounds.height() / 2f, paint);
        return bitmap;
    }

    public void registerBus() {
        Log.d("jkkjkjjk", "unitBus=" + errorLastLocation);
        App.instance.getBus().register(this);
    }

    /**
     * Exceptions from unregistering, such as when the object is not registered, are swallowed so
     * this can be called more than once.
     */
    public void unregisterBus() {
        Log.d("jkkjkjjk", "resetBus=" + errorLastLocation);
        try {
            App.instance.getBus().unregister(this);
        } catch (Exception ignored) {
        }
    }
}
