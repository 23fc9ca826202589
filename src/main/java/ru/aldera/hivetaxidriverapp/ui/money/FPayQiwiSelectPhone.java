/*
 * Lets the driver pick one of the phone numbers from a payment credentials object, then moves on
 * to the amount screen. newInstance stores the phone list and org id in the arguments, and
 * onActivityCreated reads them back to fill the spinner. The select button passes the chosen
 * number, the org id and the whole list forward.
 */
package ru.aldera.hivetaxidriverapp.ui.money;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Spinner;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.network.WSPaymentGetCredentials;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;
import ru.aldera.hivetaxidriverapp.ui.views.ToolbarV1;

public class FPayQiwiSelectPhone extends BaseArgsFragment{

    @InjectView(R.id.qiwi_toolbar)
    ToolbarV1 toolbar;

    @InjectView(R.id.select_phone_spinner)
    Spinner spinner;

    /**
     * Kept so it can be passed on, letting the amount screen rebuild this screen when the driver
     * goes back.
     */
    private ArrayList<String> phones;
    private long orgId;

    public static BaseArgsFragment newInstance(WSPaymentGetCredentials.Payments payments) {
        ArrayList<String> phones = payments.values;
        long orgId = payments.orgId;
        return new FPayQiwiSelectPhone().withViewId(R.layout.f_pay_qiwi_phone).withStringList("list_phone", phones).withLong("org_id", orgId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            phones = getArguments().getStringArrayList("list_phone");
            orgId = getArguments().getLong("org_id");

            setToolbar(toolbar, true, getString(R.string.pay_qiwi_header));

            String[] array = phones.toArray(new String[phones.size()]);
            PhoneAdapter arrayAdapter = new PhoneAdapter(getWorkActivity(), R.layout.phone_row, array);
            spinner.setAdapter(arrayAdapter);
        }
    }

    @OnClick(R.id.select_phone_button)
    public void onClickButtonSelectPhone(){
        // The full list and org id travel with the chosen phone because the amount screen's back
        // handler needs them to return here.
        getWorkActivity().showQiwiSetMoney(spinner.getSelectedItem().toString(), orgId, phones);
    }

    @OnClick(R.id.pay_qiwi_howtutorial)
    public void onShowTutorial() {
        // Opens a fixed tutorial URL in whatever app handles ACTION_VIEW.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://www.youtube.com/watch?v=Co-nw5rNq0c"));
        startActivity(intent);
    }

    @Override
    public boolean isBackHandled() {
        getWorkActivity().showPayments();
        return true;
    }
}
