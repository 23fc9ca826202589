package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;

import ru.aldera.hivetaxidriverapp.network.WSCarUpdate;
import ru.aldera.hivetaxidriverapp.network.models.WS_Car;
import ru.aldera.hivetaxidriverapp.network.models.WS_CarOption;

/**
 * Switch of one car option: asks the server to turn it the other way.
 */
final class CarOptionSwitchListener implements View.OnClickListener {
    final FOptions options;
    final WS_Car car;
    final WS_CarOption option;

    CarOptionSwitchListener(FOptions options, WS_Car car, WS_CarOption option) {
        this.options = options;
        this.car = car;
        this.option = option;
    }

    @Override
    public void onClick(View v) {
        // One change at a time: taps wait until the reply to the previous one.
        if (options.pendingOption != null) {
            return;
        }
        options.pendingOption = option;
        options.pendingState = !option.checked;
        options.getWorkActivity().showProgress();
        WSCarUpdate.request(car.id, option.id, options.pendingState);
    }
}
