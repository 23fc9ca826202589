/*
 * Lists the available payment methods and starts the chosen one. onActivityCreated fills the list,
 * requests payment credentials and hands item clicks to a PaymentItemClickListener.
 * onPaymentCredentialsCome stores the credentials reply, and openPhoneSelection reads it before
 * opening the phone choice.
 */
package ru.aldera.hivetaxidriverapp.ui.money;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.InjectView;

import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.AppConfig;
import ru.aldera.hivetaxidriverapp.bus.PaymentCredentialsCome;
import ru.aldera.hivetaxidriverapp.network.WSPaymentGetCredentials;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;
import ru.aldera.hivetaxidriverapp.ui.views.ToolbarV1;

public class FPayments extends BaseArgsFragment {

    @InjectView(R.id.payments_list_view)
    ListView listView;

    @InjectView(R.id.fphome_toolbar)
    ToolbarV1 toolbar;

    private WSPaymentGetCredentials.Payments payments;

    public static BaseArgsFragment newInstance() {
        return new FPayments().withViewId(R.layout.f_fphome_page);
    }

    final void openPhoneSelection() {
        // before the credentials arrive there is nothing to choose from: ask for them again
        if (payments == null) {
            showToast(getString(R.string.payment_credentials_wait));
            WSPaymentGetCredentials.request();
            return;
        }
        // Only a non-null list with zero entries counts as empty, so a null list still leads to
        // the selection screen.
        boolean empty = payments != null && payments.values != null && payments.values.size() == 0;
        if (empty) {
            showToast(getString(R.string.driver_has_no_phone));
        } else {
            getWorkActivity().showQiwiSelectPhone(payments);
        }
    }

    final void openFpayCard() {
        getWorkActivity().showFpayCard();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setToolbar(toolbar, true, getString(R.string.payment_methods));

        ArrayList<PaymentMethod> list = new ArrayList<>();
        // The wallet entry always comes first. The card entry is added second only when card
        // payment settings are present, so list positions depend on that setting.
        list.add(new PaymentMethod(getResources().getString(R.string.pay_qiwi_header), R.drawable.qiwi_wallet_icon));
        if (AppConfig.cardPaymentSettings != null) {
            list.add(new PaymentMethod(getResources().getString(R.string.pay_visa_card), R.drawable.ic_tinkoff));
        }

        PaymentRowAdapter adapter = new PaymentRowAdapter(list);
        listView.setAdapter(adapter);

        // A progress indicator is shown while the credentials are fetched.
        getWorkActivity().showProgress();
        WSPaymentGetCredentials.request();

        listView.setOnItemClickListener(new PaymentItemClickListener(this));
    }

    @Override
    public boolean isBackHandled() {
        getWorkActivity().showMoney();
        return true;
    }

    @Subscribe
    public void onPaymentCredentialsCome(PaymentCredentialsCome args){
        // Overwrites any earlier credentials, with null if the reply carries none, which sends
        // openPhoneSelection back to its wait-and-request path.
        payments = args.payments;
    }
}
