/*
 * Asks the driver how much bonus to apply and passes the chosen amount to the work activity's
 * applyFinishSum; decline passes 0. The input is prefilled with the smaller of the bonus and the
 * rounded total income. Both values travel as arguments from newInstance to onActivityCreated,
 * where the input also gets a MoneyInputWatcher built from the prefilled value and the total.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;

import java.math.BigDecimal;

import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;
import ru.aldera.hivetaxidriverapp.ui.views.MoneyInputWatcher;
import ru.aldera.hivetaxidriverapp.util.TextFormatter;

public class FConfirmBonus extends BaseArgsFragment {

    @InjectView(R.id.cb_money) EditText vMoney;
    @InjectView(R.id.cb_rub) TextView vRub;

    public static BaseArgsFragment newInstance(float bonus, BigDecimal totalIncome) {
        // Both values are stored as Float objects. totalIncome goes through its decimal string, so
        // a value such as 1234.56 becomes the nearest float.
        return new FConfirmBonus()
                .withSerializable("bonus", bonus)
                .withSerializable("totalIncomeRounded", Float.valueOf(totalIncome.toString()))
                .withViewId(R.layout.f_confirm_bonus);
    }

    @OnClick(R.id.cb_button_decline) public void onButtonDeclineClicked() {
        getWorkActivity().applyFinishSum(0f);
    }

    @OnClick(R.id.cb_button_accept) public void onButtonAcceptClicked() {
        // An empty or unfinished amount is left for the driver to complete, as MoneyInputWatcher
        // leaves it.
        float bonus;
        try {
            bonus = Float.parseFloat(vMoney.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        getWorkActivity().applyFinishSum(bonus);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            float bonus = getArguments().getFloat("bonus");
            float totalIncomeRounded = getArguments().getFloat("totalIncomeRounded");
            // Example: bonus 150 and total 120.5 prefill 120.5, so the prefilled amount never
            // exceeds the total.
            float value = Math.min(bonus, totalIncomeRounded);
            String intMoney = TextFormatter.toCents(value).toString();

            vMoney.setText(intMoney);
            vMoney.setEnabled(true);
            vRub.setText(TextFormatter.buildTypefaceSpans(""));

            vMoney.addTextChangedListener(new MoneyInputWatcher(value, totalIncomeRounded));
        }
    }
}
