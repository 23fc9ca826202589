/*
 * Base fragment that turns a location into a human-readable address in two stages. It first
 * queries the server for the nearest known address. If the answer is null or empty, it falls back
 * to on-device geocoding through FetchAddressIntentService. That service posts a BusAlias, which
 * onBusAlias turns into a WS_Address passed to the subclass's onAddressResolved.
 */
package ru.aldera.hivetaxidriverapp;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.hivetaxi.driver.kaptanist.R;

import java.util.List;

import ru.aldera.hivetaxidriverapp.bus.BusAddressFindNearest;
import ru.aldera.hivetaxidriverapp.bus.BusAlias;
import ru.aldera.hivetaxidriverapp.bus.BusShowToast;
import ru.aldera.hivetaxidriverapp.network.WSAddressFindNearest;
import ru.aldera.hivetaxidriverapp.network.models.WS_Address;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;

public abstract class BaseAddressHandler extends BaseArgsFragment {
    public boolean isResolving = false;
    public String address;

    /**
     * The address text is kept in the field; only the coordinates are sent in the nearest-address
     * request.
     */
    public void requestAddress(LatLng latLng, String address){
        this.address = address;
        WSAddressFindNearest.request(latLng.latitude, latLng.longitude);
    }

    /**
     * Prefers the coordinates carried by the event and falls back to the current fix; with
     * neither, a toast is shown and onAddressResolved is not called.
     */
    public void onBusAlias(BusAlias e){
        String alias = e.alias;
        LatLng latLng = null;
        if(e.latLng != null){
            latLng = e.latLng;

        }else{
            latLng = App.instance.getLocationManager().getLatLng();
            if (latLng == null) {
                App.instance.getBus().post(new BusShowToast(AppServices.getContext().getResources().getString(R.string.no_connection_with_satellites)));
                return;
            }
        }
        onAddressResolved( new WS_Address(latLng, alias ));
    }



    /**
     * A current location fix is required even when the server returned addresses; without one,
     * only the toast is posted.
     */
    public void onBusAddressFindNearest(BusAddressFindNearest e) {
        LatLng latLng = App.instance.getLocationManager().getLatLng();
        if (latLng == null) {
            App.instance.getBus().post(new BusShowToast(AppServices.getContext().getResources().getString(R.string.no_connection_with_satellites)));
            return;
        }
        List<WS_Address> addresses = e.result;

        // A null or empty result skips the return below and falls through to device geocoding;
        // otherwise the first entry is used.
        if (addresses == null) {}
        else if(addresses.size() == 0) {
        }else{
            onAddressResolved( addresses.get(0) );
            return;
        }
        fetchAddress(latLng);
    }

    /**
     * The service runs in the background and reports back asynchronously through a BusAlias event,
     * not through a return value.
     */
    public void fetchAddress(LatLng latLng) {
        Log.d("ffccffcg", "startIntentService");
        Intent intent = new Intent(App.instance, FetchAddressIntentService.class);
        intent.putExtra("lat", latLng.latitude);
        intent.putExtra("lon", latLng.longitude);
        App.instance.startService(intent);
    }



    public abstract void onAddressResolved( WS_Address address );
}
