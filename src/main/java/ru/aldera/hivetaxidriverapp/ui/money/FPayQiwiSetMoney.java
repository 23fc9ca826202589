/*
 * Collects a payment amount from an on-screen keypad and submits it for the chosen phone. Key
 * presses build the string amount, which onClickKey checks and renders into the amount field, and
 * onClickDel trims it. onClickSend sends it with WSPaymentQiwiWalletToOrg, and the reply event
 * opens the success screen with the same amount and phone. The phone list and org id are only
 * carried so the back key can rebuild the phone selection screen.
 */
package ru.aldera.hivetaxidriverapp.ui.money;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.bus.BusPaymentQiwiWalletToOrg;
import ru.aldera.hivetaxidriverapp.network.WSPaymentGetCredentials;
import ru.aldera.hivetaxidriverapp.network.WSPaymentQiwiWalletToOrg;
import ru.aldera.hivetaxidriverapp.ui.ActivityWork;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;
import ru.aldera.hivetaxidriverapp.ui.views.ToolbarV1;
import ru.aldera.hivetaxidriverapp.util.MoneyParts;
import ru.aldera.hivetaxidriverapp.util.TextFormatter;

public class FPayQiwiSetMoney extends BaseArgsFragment {

    @InjectView(R.id.amount_edit_cost)
    EditText amountEditCost;

    @InjectView(R.id.amount_percent)
    TextView amountPercent;

    @InjectView(R.id.qiwi_toolbar)
    ToolbarV1 toolbar;

    private String phone;
    /**
     * Raw typed text such as "12.5", with "" meaning nothing was entered; this string is what gets
     * sent.
     */
    private String amount = "";
    private ArrayList<String> phones;
    private long orgId;

    public static BaseArgsFragment newInstance(String phone, long orgId, ArrayList<String> phones) {
        return new FPayQiwiSetMoney().withViewId(R.layout.f_pay_qiwi_money).withString("phone", phone).withStringList("list_phone",phones).withLong("orgid",orgId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            phone = getArguments().getString("phone");
            orgId = getArguments().getLong("orgid");
            phones = getArguments().getStringArrayList("list_phone");

            // The field is display-only, so its text comes solely from the keypad handlers.
            amountEditCost.setEnabled(false);
            amountEditCost.setCursorVisible(false);

            int koefTextColor = getColorCompat(R.color.text_taximeter_money);
            amountEditCost.addTextChangedListener(new AmountTextWatcher(amountEditCost, koefTextColor));

            initKeypad();

            setToolbar(toolbar, true, getString(R.string.pay_qiwi_header));
        }
    }

    @OnClick({R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7, R.id.button8,
        R.id.button9, R.id.button11, R.id.button_point})
    public void onClickKey(View v) {
        // A second point is ignored: with "12.5" already typed, pressing "." does nothing.
        if (!".".equals(v.getTag()) || !amount.contains(".")) {
            String fractionalPart = "";
            // a point typed first starts the amount as "0.", so it still reads as a number
            String m = ("".equals(amount) && ".".equals(v.getTag()) ? "0" : amount) + v.getTag();
            // split drops trailing empty strings, so "0." yields one part and "12.3" yields two.
            String[] ar = m.split("\\.");
            int arLength = ar.length;
            Log.d("hgjhjhk", "length = " + arLength);

            // at most 5 integer digits and 2 fractional digits
            if ((arLength != 1 || ar[0].length() <= 5) && (arLength <= 1 || (ar[0].length() <= 5 && ar[1].length() <= 2))) {
                amount = m;
                MoneyParts parts = TextFormatter.buildSplitAmount(amount);
                fractionalPart = parts.fractionalPart;
                Log.d("hgjhjhk", "moneyfractionalPart1 = " + Float.parseFloat(amount));

                // A point is shown when "." was just pressed and there is one part, as in "5.",
                // and whenever there are two parts.
                boolean endsWithSep = arLength == 1 && ".".equals(v.getTag());
                if (arLength == 2) {
                    endsWithSep = true;
                }
                amountEditCost.setText(String.format("%s%s%s%s", parts.integerPart, endsWithSep ? "." : "", fractionalPart, ""));
            }
        }
    }

    @OnClick(R.id.button12)
    public void onClickDel(View v) {
        // Example: "12.5" becomes "12.", shown raw without formatting. With one character or none
        // left, amount is cleared and the field shows "0".
        int length = amount.length() - 1;

        if (length < 1) {
            amount = "";
            amountEditCost.setText(String.format("0%s", ""));
        } else {
            amount = amount.substring(0, length);
            amountEditCost.setText(String.format("%s%s", amount, ""));
        }
    }

    @OnClick(R.id.amount_buttonOne)
    public void onClickSend(View v) {

        // The raw string is sent as typed, so it can end in ".".
        if (!"".equals(amount)) {
            getWorkActivity().showProgress();
            WSPaymentQiwiWalletToOrg.request(phone, amount);
        } else {
            showToast(getResources().getString(R.string.pay_qiwi_money_error_summ));
        }
    }

    private void initKeypad() {

    }

    @Subscribe
    public void onBusPaymentQiwiWalletToOrg(BusPaymentQiwiWalletToOrg args){

        ActivityWork activityWork = getWorkActivity();
        // The success screen opens only when a work activity is attached at the time the reply
        // arrives.
        if (activityWork != null) {
            activityWork.showQiwiSuccess(amount, phone);
        }
    }

    @Override
    public boolean isBackHandled() {
        // Rebuilds a credentials object from the stored org id and phone list so the selection
        // screen gets the data it started with.
        WSPaymentGetCredentials.Payments listPayments = new WSPaymentGetCredentials.Payments();
        listPayments.orgId = orgId;
        listPayments.values = phones;
        getWorkActivity().showQiwiSelectPhone(listPayments);

        return true;
    }
}
