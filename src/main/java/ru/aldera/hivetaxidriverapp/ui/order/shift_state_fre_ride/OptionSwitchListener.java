package ru.aldera.hivetaxidriverapp.ui.order.shift_state_fre_ride;

import android.view.View;

import java.util.List;

import ru.aldera.hivetaxidriverapp.network.models.WS_ClientTariff;
import ru.aldera.hivetaxidriverapp.network.models.WS_ClientTariffOption;
import ru.aldera.hivetaxidriverapp.ui.views.DefSwitch;

/**
 * A tap flips the row's option copy and its switch, and writes the new state to the tariff's own
 * option with the same id, where applyOptions finds it.
 */
class OptionSwitchListener implements View.OnClickListener {
    final FFreeRideOptions fragment;
    final WS_ClientTariffOption option;
    final DefSwitch switcher;
    final WS_ClientTariff tariff;
    final List<WS_ClientTariffOption> filtered;

    OptionSwitchListener(FFreeRideOptions fragment, WS_ClientTariffOption option, DefSwitch switcher,
                         WS_ClientTariff tariff, List<WS_ClientTariffOption> filtered) {
        this.fragment = fragment;
        this.option = option;
        this.switcher = switcher;
        this.tariff = tariff;
        this.filtered = filtered;
    }

    @Override
    public void onClick(View v) {
        if (!option.mutable) {
            return;
        }
        option.state = !option.state;
        switcher.setState(option.state);
        for (WS_ClientTariffOption tariffOption : tariff.options) {
            if (tariffOption.id == option.id) {
                tariffOption.state = option.state;
            }
        }
    }
}
