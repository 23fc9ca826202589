/*
 * Entry to the balance transfer. The fragment reads the preset amount and the order id from its
 * arguments and shows the driver's current balance. On Next it either routes to the error step or
 * shows progress and sends WSPaymentTransferNew. The server's reply arrives as a
 * BusPaymentTransferNewCome event through the Otto subscriber, which opens step two with the
 * entered amount and no name or code.
 */
package ru.aldera.hivetaxidriverapp.ui.transfer;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusPaymentTransferNewCome;
import ru.aldera.hivetaxidriverapp.network.WSPaymentTransferNew;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;
import ru.aldera.hivetaxidriverapp.ui.views.ToolbarV1;
import ru.aldera.hivetaxidriverapp.util.AmountTextWatcher;

/**
 * First step of a balance transfer for an order: the amount, preset to the order's sum. An amount
 * above the balance leads to the error step; otherwise the transfer is opened on the server.
 */
public class TransferMoneyStepOne extends BaseArgsFragment {
    private EditText sumField;
    /**
     * Starts as the argument value and is overwritten in onNext by the parsed entry, so the event
     * handler forwards what the driver typed.
     */
    private float sum;
    private long routeId;

    public static BaseArgsFragment newInstance(float sum, long routeId) {
        return new TransferMoneyStepOne()
                .withViewId(R.layout.f_transfer_step_one)
                .withSerializable("sum", sum)
                .withLong("routeId", routeId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sum = getArguments().getFloat("sum");
        routeId = getArguments().getLong("routeId");
        View view = getView();
        setToolbar((ToolbarV1) view.findViewById(R.id.transfer_toolbar), true, getString(R.string.transfer_header));
        ((TextView) view.findViewById(R.id.transfer_balance)).setText(
                String.format(getString(R.string.transfer_balance_format), AppServices.getDriverData().balance));
        sumField = (EditText) view.findViewById(R.id.transfer_sum);
        // whole units, cut down: a balance of 1520.50 is offered as 1520, not 1521 (above it)
        sumField.setText(String.valueOf((long) Math.floor(sum)));
        sumField.addTextChangedListener(new AmountTextWatcher("fTransferSumm", sumField));
        view.findViewById(R.id.transfer_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNext();
            }
        });
    }

    private void onNext() {
        String text = sumField.getText().toString().trim();
        // A blank or all-space field stops here with an inline error and sends no request.
        if (text.isEmpty()) {
            sumField.setError(getString(R.string.text_set_summ));
            return;
        }
        sum = Float.parseFloat(text);
        // The balance is read at click time, not when the screen opened. For example, typing 1600
        // against a balance of 1520.5 goes to the error step.
        float balance = AppServices.getDriverData().balance;
        if (sum > balance) {
            getWorkActivity().showTransferError(sum, balance, routeId);
            return;
        }
        getWorkActivity().showProgress();
        WSPaymentTransferNew.request(routeId, sum);
    }

    @Subscribe
    public void onBusPaymentTransferNewCome(BusPaymentTransferNewCome event) {
        // Passes null for the name, which hides step two's name line, and null for the code, which
        // leaves its code field empty.
        getWorkActivity().showTransferStep2(null, routeId, sum, null);
    }
}
