/*
 * Shows the result of a completed payment: the amount and phone number passed to newInstance.
 * Unlike the other payment screens it uses a plain Bundle, inflates its own layout in
 * onCreateView, injects views there and wires the finish button to a FinishClickListener.
 * onActivityCreated then fills the labels from the values read in onCreate.
 */
package ru.aldera.hivetaxidriverapp.ui.money;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.ui.BaseToolbarFragment;
import ru.aldera.hivetaxidriverapp.ui.views.ToolbarV1;

public class FPayQiwiSuccess extends BaseToolbarFragment {

    @InjectView(R.id.f_fpfinish_money_text_summa)
    TextView textViewSumma;

    @InjectView(R.id.f_fpfinish_money_text_phone)
    TextView textViewPhone;

    @InjectView(R.id.qiwi_toolbar)
    ToolbarV1 toolbar;

    private String digits;
    private String phone;

    public static FPayQiwiSuccess newInstance(String amount, String phoneForQiwi) {
        FPayQiwiSuccess fragment = new FPayQiwiSuccess();
        Bundle args = new Bundle();
        args.putString("digits", amount);
        args.putString("phone", phoneForQiwi);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both values stay null.
        if (getArguments() != null) {
            digits = getArguments().getString("digits");
            phone = getArguments().getString("phone");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_pay_qiwi_success, container, false);
        ButterKnife.inject(this, view);

        Button finishButton = (Button) view.findViewById(R.id.f_fpfinish_money_button_finish);
        finishButton.setOnClickListener(new FinishClickListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The toolbar is set up with false, where the other payment screens pass true.
        setToolbar(toolbar, false, getString(R.string.pay_qiwi_header));

        // The sum is shown followed by a single space.
        textViewSumma.setText(String.format("%s %s", digits, ""));
        textViewPhone.setText(phone);
    }
}
