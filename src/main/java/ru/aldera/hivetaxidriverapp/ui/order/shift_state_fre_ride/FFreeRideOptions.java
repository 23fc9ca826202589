/*
 * Shows one switch row for each changeable option of the tariff the host AWorkFreeRide has
 * selected, then sends the driver on with applyOptions or back with onBackPressed. Rows are built
 * in onActivityCreated, after onCreateView has bound the views. Each switch gets an
 * OptionSwitchListener holding the option, its switch, the tariff and the list of shown options. A
 * missing tariff or option list shows an error and finishes the host instead.
 */
package ru.aldera.hivetaxidriverapp.ui.order.shift_state_fre_ride;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.DummyActivity;
import ru.aldera.hivetaxidriverapp.network.models.WS_ClientTariff;
import ru.aldera.hivetaxidriverapp.network.models.WS_ClientTariffOption;
import ru.aldera.hivetaxidriverapp.ui.views.DefSwitch;

public class FFreeRideOptions extends Fragment {
    @InjectView(R.id.options_list)
    LinearLayout optionsList;
    /**
     * Orders the tariff's options before the rows are built.
     */
    private Comparator<WS_ClientTariffOption> optionComparator = new OptionsComparator(this);

    public static FFreeRideOptions newInstance() {
        return new FFreeRideOptions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_free_ride_options, container, false);
        ButterKnife.inject(this, view);
        App.instance.getBus().register(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActionBar bar = getHostActivity().getSupportActionBar();
        if (bar != null) {
            bar.setTitle(R.string.title_value_ffree_ride_options);
        }
        populateOptions();
    }

    /**
     * A null tariff also starts DummyActivity before finishing, while a null option list only
     * finishes.
     */
    private void populateOptions() {
        // The enabled text color is chosen between the day and night resource by the current
        // theme.
        int colorEnabled = getHostActivity().resolveColor(AppServices.getSettings().pickByTheme(R.color.text_main, R.color.night_text_main));
        int colorDisabled = AppServices.getSettings().pickByTheme(R.color.text_secondary, R.color.night_text_secondary);
        WS_ClientTariff collection = getHostActivity().selectedTariff;
        if (collection == null) {
            getHostActivity().showError(getString(R.string.error_tarif_settings));
            startActivity(new Intent(getHostActivity(), DummyActivity.class));
            getHostActivity().finish();
            return;
        }
        List<WS_ClientTariffOption> filtered = new ArrayList<>();
        List<WS_ClientTariffOption> options = collection.options;
        if (options == null) {
            getHostActivity().showError(getString(R.string.error_tarif_settings));
            getHostActivity().finish();
            return;
        }
        // Sorts the tariff's own list in place, so the new order stays on the tariff; lists of
        // zero or one item are left alone.
        if (options.size() > 1) {
            Collections.sort(options, optionComparator);
        }
        for (WS_ClientTariffOption option : options) {
            // Only mutable options are copied, each into a new object built from its id, name,
            // state and true. Rows and listeners therefore work on these copies, not on the
            // tariff's entries.
            if (option.mutable) {
                WS_ClientTariffOption filteredOption = new WS_ClientTariffOption(option.id, option.name, option.state, true);
                filtered.add(filteredOption);
            }
        }
        LayoutInflater inflater = LayoutInflater.from(optionsList.getContext());
        // Rows are appended to whatever optionsList already holds, and each switch's enabled state
        // and name color come from the copy's mutable flag.
        for (WS_ClientTariffOption option : filtered) {
            View view = inflater.inflate(R.layout.i_option, optionsList, false);
            DefSwitch optionSwitcher = (DefSwitch) view.findViewById(R.id.option_switcher);
            optionSwitcher.setEnabled(option.mutable);
            optionSwitcher.setState(option.state);
            TextView optionName = (TextView) view.findViewById(R.id.option_name);
            optionName.setText(option.name);
            optionName.setTextColor(option.mutable ? colorEnabled : colorDisabled);
            optionsList.addView(view);
            optionSwitcher.setOnClickListener(new OptionSwitchListener(this, option, optionSwitcher, collection, filtered));
        }
    }


    /**
     * Casts on every call, so the host must be an AWorkFreeRide.
     */
    private AWorkFreeRide getHostActivity() {
        return (AWorkFreeRide) getActivity();
    }

    @OnClick(R.id.aa_button_ready_adress)
    public void onReadyClick() {
        getHostActivity().applyOptions();
    }


    @OnClick(R.id.aa_button_cancel)
    public void onBackClick() {
        getHostActivity().onBackPressed();
    }

    /**
     * Undoes the view binding and bus registration made in onCreateView.
     */
    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        App.instance.getBus().unregister(this);
        super.onDestroyView();
    }
}
