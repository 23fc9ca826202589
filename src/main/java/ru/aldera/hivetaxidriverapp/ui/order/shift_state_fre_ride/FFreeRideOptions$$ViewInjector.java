/*
 * Binds the options list of FFreeRideOptions and wires its ready and cancel buttons to
 * onReadyClick and onBackClick. inject must run on the inflated view before optionsList is read.
 * reset then clears that single field, while the button listeners remain on their views.
 */
package ru.aldera.hivetaxidriverapp.ui.order.shift_state_fre_ride;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.hivetaxi.driver.kaptanist.R;

public class FFreeRideOptions$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ru.aldera.hivetaxidriverapp.ui.order.shift_state_fre_ride.FFreeRideOptions target, Object source) {
        target.optionsList = (LinearLayout) finder.findRequiredView(source, R.id.options_list, "field 'optionsList'");
        // Both buttons are looked up only to attach listeners, and findRequiredView throws if
        // either id is missing from the layout.
        View view = finder.findRequiredView(source, R.id.aa_button_ready_adress, "method 'onReady'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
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

    public static void reset(ru.aldera.hivetaxidriverapp.ui.order.shift_state_fre_ride.FFreeRideOptions target) {
        target.optionsList = null;
    }
}
