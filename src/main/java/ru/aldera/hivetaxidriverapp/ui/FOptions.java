package ru.aldera.hivetaxidriverapp.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusCarOptionUpdated;
import ru.aldera.hivetaxidriverapp.network.models.WS_Car;
import ru.aldera.hivetaxidriverapp.network.models.WS_CarOption;
import ru.aldera.hivetaxidriverapp.ui.views.DefSwitch;
import ru.aldera.hivetaxidriverapp.ui.views.ToolbarV1;

/**
 * Options of the current car, each with a switch; a change is sent to the server.
 */
public class FOptions extends BaseArgsFragment {
    private LinearLayout optionsList;
    /**
     * The option whose change waits for the server's reply, and the state asked for.
     */
    WS_CarOption pendingOption;
    boolean pendingState;

    public static BaseArgsFragment newInstance() {
        return new FOptions().withViewId(R.layout.f_options);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        setToolbar((ToolbarV1) view.findViewById(R.id.options_toolbar), false, getString(R.string.options_header));
        optionsList = (LinearLayout) view.findViewById(R.id.options_list);
        fillOptions();
    }

    private void fillOptions() {
        optionsList.removeAllViews();
        WS_Car car = AppServices.getDriverData().getCurrentCar();
        if (car == null || car.optionList == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(optionsList.getContext());
        for (WS_CarOption option : car.optionList) {
            View row = inflater.inflate(R.layout.i_car_option, optionsList, false);
            ((TextView) row.findViewById(R.id.car_option_name)).setText(option.name);
            DefSwitch switcher = (DefSwitch) row.findViewById(R.id.car_option_switcher);
            switcher.setOn(option.checked);
            switcher.setOnClickListener(new CarOptionSwitchListener(this, car, option));
            optionsList.addView(row);
        }
    }

    /**
     * On success the asked state is kept; on a refusal a toast tells so. The rows are redrawn
     * from the car either way.
     */
    @Subscribe
    public void onBusCarOptionUpdated(BusCarOptionUpdated event) {
        getWorkActivity().hideProgress();
        if (pendingOption != null) {
            if (event.error) {
                showToast(getString(R.string.error_car_option));
            } else {
                pendingOption.checked = pendingState;
            }
            pendingOption = null;
        }
        fillOptions();
    }
}
