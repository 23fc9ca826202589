/*
 * Binds tariffList on FFreeSetTariff and wires the ready button to onReadyClick and the cancel
 * button to onBackClick. inject runs on the inflated view in onCreateView. reset clears the list
 * field, while the click listeners stay on the views and keep capturing the fragment.
 */
package ru.aldera.hivetaxidriverapp.ui.order.shift_state_fre_ride;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.hivetaxi.driver.kaptanist.R;

public class FFreeSetTariff$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ru.aldera.hivetaxidriverapp.ui.order.shift_state_fre_ride.FFreeSetTariff target, Object source) {
        target.tariffList = (RecyclerView) finder.findRequiredView(source, R.id.tariff_list, "field 'tariffList'");
        // findRequiredView throws when an id is missing from the layout, and the quoted text names
        // the member in that error.
        View view = finder.findRequiredView(source, R.id.aa_button_ready_adress, "method 'toOptions'");
        view.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        target.onReadyClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.aa_button_cancel, "method 'onButtonCancel'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onBackClick();
                    }
                });
    }

    public static void reset(ru.aldera.hivetaxidriverapp.ui.order.shift_state_fre_ride.FFreeSetTariff target) {
        target.tariffList = null;
    }
}
