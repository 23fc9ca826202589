/*
 * Declares the callbacks the address fragments use to reach their host activity. They cover
 * address lookup, navigation back, storing the picked address, reopening the editor, reading the
 * order, the keyboard and action bar visibility. AddAddrActivity supplies them.
 */
package ru.aldera.hivetaxidriverapp.ui.order.addaddress;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.network.models.WS_Address;

public abstract class AdressMapsAbstract extends AppCompatActivity {
    public abstract void fetchAddress(double lat, double lon);
    public abstract void goBack();
    public abstract void onAddressText(String title);
    public abstract void setAddress(WS_Address ad);
    public abstract void showAddressEditor(String addressName);
    public abstract RideOrder getOrder();
    public abstract void hideKeyboard(View view);
    public abstract void showActionBar();
    public abstract void hideActionBar();
}
