/*
 * Binds the views of the map address screen to an FFreeRideMap and wires its click handlers, using
 * ButterKnife's Finder to look up each id in source, the view inflated in onCreateView. inject
 * must run after inflation and before any bound field is read. reset is its counterpart and drops
 * the field references when the fragment's views are released. Four ids get click listeners: the
 * clear icon, the ready button, the back icon and the cancel button. Of these, only the clear icon
 * is also stored in a field.
 */
package ru.aldera.hivetaxidriverapp.ui.order.shift_state_fre_ride;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hivetaxi.driver.kaptanist.R;

public class FFreeRideMap$$ViewInjector {
    /**
     * findRequiredView throws if an id is absent from the layout, and the quoted text names the
     * member in that error. target is final so the anonymous listeners below can call back into
     * it.
     */
    public static void inject(ButterKnife.Finder finder, final ru.aldera.hivetaxidriverapp.ui.order.shift_state_fre_ride.FFreeRideMap target, Object source) {
        target.aaAdressValue = (TextView) finder.findRequiredView(source, R.id.aa_adress_value, "field 'aaAdressValue'");
        target.meaAdressList = (RecyclerView) finder.findRequiredView(source, R.id.mea_adress_list, "field 'meaAdressList'");
        // view is reused for each clickable id. The three buttons after the clear icon are looked
        // up only to attach a listener and are not kept on the fragment.
        View view;
        view = finder.findRequiredView(source, R.id.mea_clear_address, "field 'meaClearAddress' and method 'clAddress'");
        target.meaClearAddress = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClearClick();
                    }
                });
        target.icSearch = (ImageView) finder.findRequiredView(source, R.id.ic_search, "field 'icSearch'");
        target.meaSearchAddress = (EditText) finder.findRequiredView(source, R.id.mea_search_address, "field 'meaSearchAddress'");
        target.contSearch = (LinearLayout) finder.findRequiredView(source, R.id.cont_search, "field 'contSearch'");
        target.setFocus = (FrameLayout) finder.findRequiredView(source, R.id.set_focus, "field 'setFocus'");
        view = finder.findRequiredView(source, R.id.aa_button_ready_adress, "method 'onReady'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onConfirmClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.ic_back, "method 'onBack'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onSearchToggleClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.aa_button_cancel, "method 'onCancel'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onCancelClick();
                    }
                });
    }

    public static void reset(ru.aldera.hivetaxidriverapp.ui.order.shift_state_fre_ride.FFreeRideMap target) {
        // Only the seven field references are cleared; the listeners set in inject stay on the
        // views and still capture target.
        target.aaAdressValue = null;
        target.meaAdressList = null;
        target.meaClearAddress = null;
        target.icSearch = null;
        target.meaSearchAddress = null;
        target.contSearch = null;
        target.setFocus = null;
    }
}
