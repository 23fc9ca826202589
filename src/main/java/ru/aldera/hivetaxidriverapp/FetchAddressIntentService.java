/*
 * Reverse-geocodes the coordinates in the "lat" and "lon" extras on a worker thread and posts the
 * result as a BusAlias event. The result has the same shape that BaseAddressHandler.onBusAlias
 * reads. When geocoding finds nothing or fails, the default address string is posted together with
 * the device's current position.
 */
package ru.aldera.hivetaxidriverapp;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.hivetaxi.driver.kaptanist.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import ru.aldera.hivetaxidriverapp.bus.BusAlias;
import ru.aldera.hivetaxidriverapp.util.LocationTracker;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class FetchAddressIntentService extends IntentService {

    private final String logTag = "IntentServiceLogs";

    public FetchAddressIntentService() {
        super("FetchAddressIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(logTag, "onCreate");

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(logTag, "onHandleIntent");
        if (intent != null) {
            // Starts from the default label, which is kept unless geocoding yields a street or
            // house number.
            String address = AppServices.getContext().getString(R.string.WS_o_a_adress_point_default);

            // Get the location passed to this service through an extra.
            double lat = intent.getDoubleExtra("lat", 0);
            double lon = intent.getDoubleExtra("lon", 0);
            Locale local = Locale.getDefault();

            // Create a Geocoder, and get the address using the coordinates.
            Geocoder geocoder = new Geocoder(this, local);

            List<Address> addressObjs = null;
            LatLng latLng = null;
            try {
                // At most one result is requested.
                addressObjs = geocoder.getFromLocation(lat, lon, 1);
                if (addressObjs != null && addressObjs.size() != 0) {
                    Address returnedAddress = addressObjs.get(0);
                    // The geocoder's own coordinates replace the requested ones in the posted
                    // event.
                    lat = returnedAddress.getLatitude();
                    lon = returnedAddress.getLongitude();
                    latLng = new LatLng(lat, lon);

                    // This text and the detailed dump below are used for logging only; the posted
                    // address is built separately.
                    StringBuilder strReturnedAddress = new StringBuilder("Адрес сформированный гуглом:\nreturnedAddress.getAddressLine(0)\n");
                    for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                        strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
                    }
                    Log.d("testadd",
                            "Адрес сформированный гуглом \nreturnedAddress.getAddressLine(0):\n"
                                    + strReturnedAddress.toString()
                                    + "\n getAdminArea: " + returnedAddress.getAdminArea()
                                    + "\n getCountryCode: " + returnedAddress.getCountryCode()
                                    + "\n getCountryName: " + returnedAddress.getCountryName()
                                    + "\n getFeatureName: " + returnedAddress.getFeatureName()
                                    + "\n getLocality: " + returnedAddress.getLocality()
                                    + "\n getPhone: " + returnedAddress.getPhone()
                                    + "\n getPostalCode: " + returnedAddress.getPostalCode()
                                    + "\n getPremises: " + returnedAddress.getPremises()
                                    + "\n getSubAdminArea: " + returnedAddress.getSubAdminArea()
                                    + "\n getSubLocality: " + returnedAddress.getSubLocality()
                                    + "\n getThoroughfare: " + returnedAddress.getThoroughfare()  // Значение на улицу
                                    + "\n getSubThoroughfare: " + returnedAddress.getSubThoroughfare() //Значение дома
                                    + "\n getLocale: " + returnedAddress.getLocale()
                                    + "\n"
                    );

                    if (returnedAddress.getThoroughfare() == null && returnedAddress.getSubThoroughfare() == null) {
                    } else {
                        // Joins street and house, for example "Main St" and "12" give "Main St,
                        // 12"; a house number alone gives ", 12", and a street alone gives "Main
                        // St".
                        address = (returnedAddress.getThoroughfare() == null ? "" : returnedAddress.getThoroughfare())
                                + (returnedAddress.getSubThoroughfare() == null ? "" : ", " + returnedAddress.getSubThoroughfare());
                    }


                } else {
                    latLng = null;
                    Log.d(logTag, "Нет адресов!");
                }

            } catch (IOException ioException) {
                ioException.printStackTrace();
                latLng = null;
                Log.d(logTag, "Не могу получить адрес!");

            }

            // A geocoder result of "Unnamed Road" is replaced by the default label.
            if ("Unnamed Road".equals(address)) {
                address = AppServices.getContext().getString(R.string.WS_o_a_adress_point_default);
            }


            // Covers both the no-result and the IOException paths; the tracker can also return
            // null, and BaseAddressHandler.onBusAlias handles that case.
            if (latLng == null) {
                LocationTracker locationTracker = App.instance.getLocationManager();
                latLng = locationTracker.getLatLng();
            }

            App.instance.getBus().post(new BusAlias(address, latLng));


        }

    }

}
