/*
 * Confirmation step of the transfer. Its arguments carry an optional name, the order id, the
 * amount and an optional code. onActivityCreated shows the name only when one is given, formats
 * the amount and prefills the code. Confirm shows progress and sends the trimmed code through
 * WSPaymentTransferConfirm. The BusPaymentTransferConfirmCome event then opens the finish step.
 */
package ru.aldera.hivetaxidriverapp.ui.transfer;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import ru.aldera.hivetaxidriverapp.bus.BusPaymentTransferConfirmCome;
import ru.aldera.hivetaxidriverapp.network.WSPaymentTransferConfirm;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;
import ru.aldera.hivetaxidriverapp.ui.views.ToolbarV1;

/**
 * Second step: the opened transfer is confirmed with the code the driver was given.
 */
public class TransferMoneyStepTwo extends BaseArgsFragment {
    private EditText codeField;

    /**
     * sum goes in through withSerializable and is read with getFloat. name and qrcode may be null,
     * as step one passes both that way.
     */
    public static BaseArgsFragment newInstance(String name, long routeId, float sum, String qrcode) {
        return new TransferMoneyStepTwo()
                .withViewId(R.layout.f_transfer_step_two)
                .withString("name", name)
                .withLong("routeId", routeId)
                .withSerializable("sum", sum)
                .withString("qrcode", qrcode);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        setToolbar((ToolbarV1) view.findViewById(R.id.transfer_toolbar), true, getString(R.string.transfer_header));
        String name = getArguments().getString("name");
        TextView nameView = (TextView) view.findViewById(R.id.transfer_name);
        // A null name sets the view to GONE, which also frees its space. Any non-null name, even
        // an empty one, stays visible.
        nameView.setVisibility(name == null ? View.GONE : View.VISIBLE);
        nameView.setText(name);
        ((TextView) view.findViewById(R.id.transfer_sum_value)).setText(
                String.format(getString(R.string.transfer_sum_format), getArguments().getFloat("sum")));
        codeField = (EditText) view.findViewById(R.id.transfer_code);
        // A code given with the step is filled in.
        codeField.setText(getArguments().getString("qrcode"));
        view.findViewById(R.id.transfer_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
    }

    private void onConfirm() {
        // Trimmed, so a code of only spaces counts as empty and is rejected before any request.
        String code = codeField.getText().toString().trim();
        if (code.isEmpty()) {
            codeField.setError(getString(R.string.error_code));
            return;
        }
        getWorkActivity().showProgress();
        WSPaymentTransferConfirm.request(code);
    }

    @Subscribe
    public void onBusPaymentTransferConfirmCome(BusPaymentTransferConfirmCome event) {
        // The finish step opens on the server event, not on the confirm click.
        getWorkActivity().showTransferFinish();
    }
}
