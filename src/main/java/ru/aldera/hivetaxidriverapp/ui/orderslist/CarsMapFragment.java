/*
 * Shows a map of the driver's car, the first points of active orders and, when the shift status is
 * not -1, the taxi stands with their queue counts. onActivityCreated draws the order-point icon
 * and asks the child SupportMapFragment for its map. onMapReady sets up the map and calls
 * addOrderMarkers, which either fits the camera at once or requests the stand list. The
 * onBusGotStandsList event then draws each stand's polygon and count label and refits the camera.
 * Two fields are shared across these steps: the map, and the bounds builder, which collects the
 * car, the order points and every stand vertex so that one camera fit covers them all.
 */
package ru.aldera.hivetaxidriverapp.ui.orderslist;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusGotStandsList;
import ru.aldera.hivetaxidriverapp.model.OrderAddress;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.network.WSStandsGet;
import ru.aldera.hivetaxidriverapp.network.models.WS_StandsPosition;
import ru.aldera.hivetaxidriverapp.network.models.WS_TaxiStand;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;
import ru.aldera.hivetaxidriverapp.ui.navi.OsmTileProvider;
import ru.aldera.hivetaxidriverapp.util.TextFormatter;

public class CarsMapFragment extends BaseArgsFragment implements OnMapReadyCallback{

    /**
     * Icon for order markers. It is drawn once in onActivityCreated and reused for every order
     * marker.
     */
    private Bitmap orderPointBitmap;
    /**
     * Holds the points the camera must show. onMapReady resets it, and the other methods create it
     * if it is still null.
     */
    private LatLngBounds.Builder bounds;
    /**
     * Null until onMapReady runs while the fragment is visible. The drawing methods return early
     * while it is null.
     */
    private GoogleMap map;

    public static Fragment newInstance(){
        return new CarsMapFragment().withViewId(R.layout.f_maps_count_cars);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built before the map is requested, so the icon exists by the time onMapReady adds order
        // markers.
        orderPointBitmap = createOrderPointBitmap();
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        // When the map is ready, this fragment's onMapReady is called with it.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // If the fragment is not visible when the map arrives, map stays null and nothing is ever
        // drawn.
        if(!isVisible()) return;
        map = googleMap;
        // Removes markers, polygons and overlays from any earlier drawing so they are not doubled.
        map.clear();
        UiSettings settings = map.getUiSettings();
        settings.setZoomControlsEnabled(true);
        settings.setMapToolbarEnabled(false);
        // Map type 0 uses the standard base map. Type 1 hides it and draws 512x512 tiles from
        // OsmTileProvider instead. Any other value keeps the map's current type.
        switch (AppServices.getSettings().getMapsApp()) {
            case 0: {
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;
            }
            case 1: {
                map.setMapType(GoogleMap.MAP_TYPE_NONE);
                OsmTileProvider tileProvider = new OsmTileProvider(512, 512, getContext());
                TileOverlayOptions tileOverlayOptions = new TileOverlayOptions().tileProvider(tileProvider);
                map.addTileOverlay(tileOverlayOptions);
                break;
            }
        }
        // Insets the map's controls and camera target by 10 dp on every side.
        map.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));
        // A fresh builder drops any points gathered before this map setup.
        bounds = new LatLngBounds.Builder();
        addOrderMarkers();
    }

    @Subscribe
    public void onBusGotStandsList(BusGotStandsList standsList) {
        if(!isVisible()) return;
        if(map == null) return;
        List<WS_TaxiStand> standList = standsList.list;
        // The driver's own stand. The stand whose id matches it gets the wider label and the
        // private colours.
        WS_StandsPosition standPosition = AppServices.getDriverData().parkingPosition;
        for (WS_TaxiStand stand : standList) {
            // A stand with id -1 is skipped entirely: it gets no marker, no polygon and adds
            // nothing to bounds.
            if (stand.id == -1) continue;
            // Only the first ring of the polygon is used. Each point is a [longitude, latitude]
            // pair, so index 1 is the latitude and index 0 the longitude.
            List<List<Double>> coords = stand.polygon.coordinates.get(0);
            double totalLat = 0;
            double totalLng = 0;
            int countPoints = coords.size();
            List<LatLng> standBounds = new ArrayList<>();
            for (List<Double> point : coords) {
                // A null point is left out of the polygon and the bounds.
                if (point == null) continue;
                totalLat +=  point.get(1);
                totalLng += point.get(0);
                LatLng latLng = new LatLng(point.get(1), point.get(0));
                if (bounds == null) {
                    bounds = new LatLngBounds.Builder();
                }
                bounds.include(latLng);
                standBounds.add(latLng);
            }
            // The label sits at the mean of the vertices, dividing by countPoints, the size of the
            // ring. For vertices (0,0), (0,2), (2,2), (2,0) the sums 4 and 4 over 4 points give
            // (1,1).
            LatLng center = new LatLng(totalLat/countPoints, totalLng/countPoints);
            if(standPosition.id != stand.id) {
                String cnt = stand.queueSize + "";
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(center).title(stand.name).zIndex(5)
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromBitmap(createCountBitmap(false, cnt)));
                map.addMarker(markerOptions);
            } else {
                // The label joins standPosition.position and standPosition.queueSize; position 2
                // and queue 5 give "2 | 5", which needs the 48 dp badge.
                String cnt = standPosition.position +  " | " + standPosition.queueSize;
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(center).title(standPosition.name).zIndex(5)
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromBitmap(createCountBitmap(true, cnt)));
                map.addMarker(markerOptions);
            }
            // The polygon colours follow the same id match as the label.
            int fillColorID = standPosition.id == stand.id ? R.color.fill_color_private : R.color.fill_color_def;
            int strokeColorID = standPosition.id == stand.id ? R.color.stroke_color_private : R.color.stroke_color_def;
            PolygonOptions polygonOptions = new PolygonOptions()
                    .fillColor(getColorCompat(fillColorID))
                    .strokeColor(getColorCompat(strokeColorID))
                    .strokeWidth(TextFormatter.dpToPx(4))
                    .addAll(standBounds);
            map.addPolygon(polygonOptions);
            // Runs after every stand, so when the loop ends the camera fits the car, the orders
            // and all stand vertices added so far.
            moveCameraToBounds();
        }
    }

    private void addOrderMarkers(){
        if(!isVisible()) return;
        if(map == null) return;
        // The active orders are drawn only if the car position is known.
        List<RideOrder> ordersList = AppServices.getDriverData().orderList.getActive();
        if(bounds == null) {
            bounds = new LatLngBounds.Builder();
        }
        LatLng position = App.instance.getLocationManager().getLatLng();
        // Without a current location nothing is drawn, the camera does not move and no stands are
        // requested.
        if(position != null) {
            bounds.include(position);
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(position)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_icon));
            map.addMarker(markerOptions);
            if (ordersList != null && ordersList.size() != 0) {
                for (RideOrder order : ordersList) {
                    // Only the first address point of each order gets a marker.
                    OrderAddress oa = order.getPoints().get(0);
                    LatLng pos = oa.getLatLng();
                    if (pos == null) continue;
                    String title = oa.getAddressText();
                    // An order without coordinates or address text gets no marker and does not
                    // widen the camera bounds.
                    if (title == null) continue;
                    bounds.include(pos);
                    MarkerOptions options = new MarkerOptions()
                            .position(pos)
                            .title(title)
                            .anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory.fromBitmap(orderPointBitmap));
                    map.addMarker(options);
                }
            }
            // With shiftStatus -1 the camera is fitted now. Otherwise the stands list is requested,
            // and onBusGotStandsList fits the camera as stands are drawn.
            if(AppServices.getDriverData().shiftStatus == -1) {
            moveCameraToBounds();
            } else {
                WSStandsGet.request();
            }

        }
    }

    /**
     * Fits the camera to everything in bounds, using the full display size in pixels and a 25 dp
     * margin. LatLngBounds.Builder.build() throws IllegalStateException if no point was included,
     * so the callers include the car position or the stand vertices first.
     */
    private void moveCameraToBounds(){
        if(!isVisible()) return;
        if(map == null) return;
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        int padding = dpToPx(25);
        if(bounds == null) {
            bounds = new LatLngBounds.Builder();
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds.build(), width, height, padding);
        map.moveCamera(cameraUpdate);
    }

    /**
     * Draws a bg_white50 disc of radius width/2 and, on top of it, a button_primary disc of radius
     * width/3, both centred. The size comes from the integer resources width and height, but both
     * radii depend on width only; a width of 30 px gives radii 15 and 10.
     */
    private Bitmap createOrderPointBitmap() {
        int pointWidthApi = getResources().getInteger(R.integer.width);
        int pointHeightApi = getResources().getInteger(R.integer.height);
        int centerX = pointWidthApi/2;
        int centerY = pointHeightApi/2;
        Bitmap bitmap = Bitmap.createBitmap(pointWidthApi, pointHeightApi, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getColorCompat(R.color.bg_white50));
        canvas.drawCircle(centerX, centerY, pointWidthApi/2, paint);
        paint.setAntiAlias(true);
        paint.setColor(getColorCompat(R.color.button_primary));
        canvas.drawCircle(centerX, centerY, pointWidthApi/3, paint);
        return bitmap;
    }

    /**
     * Draws a rounded badge with count in bold white 14 dp text. The own stand's badge is 48 dp
     * wide and the others are 32 dp; all are 20 dp high.
     */
    private Bitmap createCountBitmap(boolean isCurrent, String count){
        int width = dpToPx(isCurrent ? 48 : 32);
        int height = dpToPx(20);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getColorCompat(isCurrent ? R.color.bg_count_point_private: R.color.bg_count_point_def));
        int x = 0;
        int y = 0;
        // The corner radii are 20 px at any screen density.
        canvas.drawRoundRect(new RectF(x, y, width, height), 20, 20, paint);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dpToPx(14));
        paint.setFakeBoldText(true);
        paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // This local Rect hides the bounds field and holds only the measured size of the text.
        Rect bounds = new Rect();
        paint.getTextBounds(count, 0, count.length(), bounds);
        // Centres the text horizontally. A 64 px badge with text 20 px wide gives xPos = 32 - 10 =
        // 22.
        float xPos = (width / 2) - paint.measureText(count) / 2f;
        // drawText takes a baseline, so half the text height is added to the badge's middle. A 40
        // px badge with 20 px tall text gives a baseline of 20 + 10 = 30, or 28 for the own stand,
        // which is raised by 2 px.
        float yPos = bounds.height() / 2f - (isCurrent ? 2f : 0f) + (height / 2);
        canvas.drawText(count, xPos, yPos , paint);
        return bitmap;
    }

}
