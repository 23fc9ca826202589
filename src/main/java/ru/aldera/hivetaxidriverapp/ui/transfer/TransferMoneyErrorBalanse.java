/*
 * newInstance packs the rejected amount, the balance and the order id into the fragment arguments.
 * onActivityCreated reads them back, fills the message, and wires the back button to reopen step
 * one with the same amount and order id.
 */
package ru.aldera.hivetaxidriverapp.ui.transfer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;

/**
 * The amount is above the balance: both are shown, and the button returns to the first step.
 */
public class TransferMoneyErrorBalanse extends BaseArgsFragment {

    /**
     * sum and balance go in through withSerializable but are read back with getFloat, so these
     * keys must match the ones read below.
     */
    public static BaseArgsFragment newInstance(float sum, float balance, long routeId) {
        return new TransferMoneyErrorBalanse()
                .withViewId(R.layout.f_transfer_error_balance)
                .withSerializable("sum", sum)
                .withSerializable("balance", balance)
                .withLong("routeId", routeId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // sum and routeId are final because the anonymous click listener captures them.
        final float sum = getArguments().getFloat("sum");
        float balance = getArguments().getFloat("balance");
        final long routeId = getArguments().getLong("routeId");
        ((TextView) getView().findViewById(R.id.transfer_error_text)).setText(
                String.format(getString(R.string.transfer_error_balance_format), sum, balance));
        getView().findViewById(R.id.transfer_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step one reopens with the rejected amount rather than the balance, so the driver
                // edits the same number again.
                getWorkActivity().showTransferStep1(sum, routeId);
            }
        });
    }
}
