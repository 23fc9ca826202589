/*
 * Shows the order's route as a draggable list and sends the edited route to the server.
 * onActivityCreated reads the order id from the host and the optional new address name from the
 * arguments, then builds an AddressList behind an adapter wrapped by the drag and drop manager.
 * Rows post bus events: plus opens FFreeRideMap for the order's tariff, and delete removes a row.
 * onReady maps the rows back to WS_Address values, using the host's picked address for the id 1000
 * row, and calls WSOrderEditRoute.request. The reply arrives as BusOrderEditRoute, which finishes
 * the host. The bus subscription lasts from onCreateView to onDestroyView.
 */
package ru.aldera.hivetaxidriverapp.ui.order.addaddress;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusOrderEditRoute;
import ru.aldera.hivetaxidriverapp.bus.BusRemoveItemAddList;
import ru.aldera.hivetaxidriverapp.bus.BusShowFMapAddEditAdress;
import ru.aldera.hivetaxidriverapp.bus.BusShowToast;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.network.WSOrderEditRoute;
import ru.aldera.hivetaxidriverapp.network.models.WS_Address;
import ru.aldera.hivetaxidriverapp.network.models.WS_Tariff;
import ru.aldera.hivetaxidriverapp.ui.order.OrderAddressItem;
import ru.aldera.hivetaxidriverapp.ui.order.shift_state_fre_ride.FFreeRideMap;

public class FAddEditAdress extends Fragment {

    /**
     * The name may be null, which means the screen only reorders or removes existing points.
     */
    public static FAddEditAdress newInstance(String addressName){
        FAddEditAdress f = new FAddEditAdress();
        Bundle args = new Bundle();
        args.putString("nameAdress", addressName);
        f.setArguments(args);
        return f;
    }

    private AddressListAdapter adapter;
    private RecyclerView.Adapter wrappedAdapter;
    private RecyclerViewDragDropManager dragDropManager;

    private RecyclerViewTouchActionGuardManager touchGuardManager;
    private RecyclerView.LayoutManager layoutManager;

    @InjectView(R.id.aa_list) RecyclerView recyclerView;
    @InjectView(R.id.start_adress) TextView startAdress;

    /**
     * The cast requires the fragment to be hosted by AddAddrActivity.
     */
    private AddAddrActivity getHostActivity(){
        return (AddAddrActivity) getActivity();
    }

    private boolean submitted = false;

    private WS_Address address;
    private long orderId;
    private RideOrder order;
    private String addressName;

    @OnClick(R.id.aa_button_ready_adress)
    public void onReady(){
        // Later taps are ignored, and the flag is never reset, so each instance sends at most one
        // request.
        if (submitted) return;
        submitted = true;

        int i;

        // Item ids come from AddressList and are used here as indices into route.route, in the
        // current display order.
        List<WS_Address> currentRoute = order.route.route;
        List<WS_Address> newRoute = new ArrayList<>();
        List<OrderAddressItem> items = ((AddressList) adapter.addresses).items;

        // With a new name, the id 1000 row needs a picked address; if none was stored, the host is
        // closed with a toast and no request is sent.
        if (addressName != null ){

            if (address == null){
                App.instance.getBus().post(new BusShowToast(getString(R.string.error_time_out_add_adress)));
                getHostActivity().finish();
                return;
            }

            for (OrderAddressItem tmp : items) {
                i = (int) tmp.id;

                WS_Address sWS_Address;
                // When the address has no street and house text, the row's typed text, or the
                // default label if that is null, becomes the point's alias.
                if (i == 1000 && address.getStreetHomeString(false) == null)
                    address.point.alias = (tmp.text == null) ? getString((R.string.WS_o_a_adress_point_default)) : tmp.text;

                // Example: rows with ids 1, 1000, 0 send currentRoute[1], the new address, then currentRoute[0].
                sWS_Address = (i != 1000) ? currentRoute.get(i) : address;

                newRoute.add(sWS_Address);
            }
            Log.d("hghgb", "routeModern = fa121");
            WSOrderEditRoute.request(orderId, newRoute);
        } else {

            for (OrderAddressItem tmp : items) {
                // Only the rows still in the list are sent, in their shown order, so deleted rows
                // drop out; for example, rows with ids 2 and 0 send currentRoute[2] and then
                // currentRoute[0].
                newRoute.add(currentRoute.get((int) tmp.id));
            }

            Log.d("hghgb", "routeModern = fa98");
            WSOrderEditRoute.request(orderId, newRoute);
        }
    }

    private void showToast(String msg){
        Toast toast = Toast.makeText(AppServices.getContext(), msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.show();
    }

    @Subscribe
    public void onBusOrderEditRoute(BusOrderEditRoute event){
        // The host closes whether or not the edit succeeded, and a toast appears only on failure.
        if(!event.status)
            showToast(getString(R.string.title_value_error));
        getHostActivity().finish();
    }

    @OnClick(R.id.aa_button_cancel)
    public void onButtonCancel(){
        getHostActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.f_add_edit_adress, container, false);
        ButterKnife.inject(this, v);
        App.instance.getBus().register(this);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // newInstance always sets arguments, so the else branch closes the host only when they are
        // missing.
        if (getArguments() != null) {
            orderId = getHostActivity().orderId;
            addressName = getArguments().getString("nameAdress");
            order = AppServices.getDriverData().orderList.findById(orderId);

            if (order==null) {
                getHostActivity().finish();
                return;
            }

            // When changing the pickup is allowed, row 0 appears in the list, so the separate
            // start address label is hidden.
            if (AppServices.getDriverData().config.isModifyPickupAllowed())
                startAdress.setVisibility(View.GONE);

            startAdress.setText(order.startAddress);
            layoutManager = new LinearLayoutManager(getHostActivity(), LinearLayoutManager.VERTICAL, false);

            dragDropManager = new RecyclerViewDragDropManager();

            touchGuardManager = new RecyclerViewTouchActionGuardManager();
            touchGuardManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
            touchGuardManager.setEnabled(true);

            RefactoredDefaultItemAnimator animator = new RefactoredDefaultItemAnimator();
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(animator);

            // The address is read once here; showAddressEditor creates a new instance, which reads
            // the current value.
            address = getHostActivity().getAddress();

            adapter = new AddressListAdapter(new AddressList(order, addressName));
            // The RecyclerView gets the wrapper, while adapter is kept for direct access to the
            // address source and for notifications.
            wrappedAdapter = dragDropManager.createWrappedAdapter(adapter);

            recyclerView.setAdapter(wrappedAdapter);

            touchGuardManager.attachRecyclerView(recyclerView);
            dragDropManager.attachRecyclerView(recyclerView);

        } else
            getHostActivity().finish();
    }

    @Subscribe
    public void onBusShowFMapAddEditAdress(BusShowFMapAddEditAdress event){
        // The map needs the order's tariff id; without a tariff, only a toast is shown.
        WS_Tariff tariff = order.tariff;
        if (tariff == null) {
            showToast(getString(R.string.error_tarif_settings));
            return;
        }

        long tariffId = tariff.id;
        getHostActivity().showFragment(FFreeRideMap.newInstance(tariffId));
    }


    @Subscribe
    public void onBusRemoveItemAddList(BusRemoveItemAddList event){
        // Removal events are dropped while this fragment is not visible.
        if(!isVisible()) return;

        List<OrderAddressItem> items = ((AddressList) adapter.addresses).items;

        // Positions are captured at bind time, so one past the end is ignored; for example, with
        // three rows, position 3 does nothing.
        if (event.position <= items.size() - 1){
            items.remove(event.position);
            adapter.notifyItemRemoved(event.position);
            wrappedAdapter.notifyItemRemoved(event.position);
            // A full refresh rebinds every row, so each delete button gets its new position and
            // the plus button moves to the new last row.
            adapter.notifyDataSetChanged();
            wrappedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        // Any drag still in progress is cancelled before the fragment pauses.
        if (dragDropManager != null)
            dragDropManager.cancelDrag();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        // This mirrors the bus registration in onCreateView.
        App.instance.getBus().unregister(this);

        if (dragDropManager != null) {
            dragDropManager.release();
            dragDropManager = null;
        }

        if (touchGuardManager != null) {
            touchGuardManager.release();
            touchGuardManager = null;
        }

        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (wrappedAdapter != null) {
            // releaseAll releases the whole chain of wrapper adapters created by the drag and drop
            // manager.
            WrapperAdapterUtils.releaseAll(wrappedAdapter);
            wrappedAdapter = null;
        }

        adapter = null;
        layoutManager = null;

        super.onDestroyView();
    }


}
