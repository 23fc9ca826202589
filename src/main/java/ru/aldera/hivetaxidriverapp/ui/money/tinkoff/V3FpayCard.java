/*
 * Pays a sum from a saved bank card through the acquiring library. onActivityCreated builds
 * acquiringClient and starts a card load; CardsLoadThread, RemoveCardThread and PaymentThread call
 * the client off the UI thread and post back to showCards, loadCards or result runnables.
 * showCards rebuilds the rows and cardViews, and the holder whose selectedIcon is visible is the
 * card onPayClicked uses. The first continue tap only reveals the amount field, the second
 * validates it and starts PaymentThread, and back hides the field again.
 */
package ru.aldera.hivetaxidriverapp.ui.money.tinkoff;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppConfig;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;
import ru.aldera.hivetaxidriverapp.ui.views.ToolbarV1;
import ru.aldera.hivetaxidriverapp.util.ColorUtils;
import ru.tinkoff.acquiring.sdk.PayFormActivity;
import ru.tinkoff.acquiring.sdk.a.r;
import ru.tinkoff.acquiring.sdk.az;
import ru.tinkoff.acquiring.sdk.c_2;
import ru.tinkoff.acquiring.sdk.j;
import ru.tinkoff.acquiring.sdk.s;

public class V3FpayCard extends BaseArgsFragment {

    @InjectView(R.id.pc_toolbar) ToolbarV1 vToolbar;
    @InjectView(R.id.pc_cardlist) LinearLayout vCardList;
    @InjectView(R.id.pc_money_placement) LinearLayout vMoneyPlacement;
    @InjectView(R.id.pc_money_summ) EditText vMoneySumm;
    @InjectView(R.id.pc_continue) View vContinue;
    @InjectView(R.id.oferta_link) View ofertaLink;
    @InjectView(R.id.pc_comission_value) TextView comissionValue;

    /**
     * Built in onActivityCreated and read by every background thread, so loadCards must not run
     * before it exists.
     */
    c_2 acquiringClient;
    /**
     * One holder per shown card row, in list order; showCards rebuilds it, RemoveCardClickListener
     * drops entries, and the selection lives in each holder's icon visibility.
     */
    ArrayList<CardHolder> cardViews = new ArrayList<>();

    public static BaseArgsFragment newInstance() {
        return new V3FpayCard().withViewId(R.layout.f_pay_card);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        c_2.a(false);
        final String TERMINAL_KEY = AppConfig.tinkoffTerminalKey;
        final String TERMINAL_PASS = AppConfig.tinkoffPassword;
        final String PUBLIC_KEY = AppConfig.tinkoffPublicKey;
        vMoneySumm.setHint(String.format("0%s", ""));
        // The client must exist before loadCards below, since CardsLoadThread calls it straight
        // away.
        acquiringClient = new c_2(TERMINAL_KEY, TERMINAL_PASS, PUBLIC_KEY);
        setToolbar(vToolbar, true, getString(R.string.bank_card));
        vToolbar.hideOptionsButton();
        // This progress stays up until showCards hides it once the load has returned.
        getWorkActivity().showProgress();
        loadCards();
        // The commission line shows only when AppConfig supplies a text.
        if (AppConfig.commissionText == null) {
            comissionValue.setVisibility(View.GONE);
        } else {
            comissionValue.setText(AppConfig.commissionText);
            comissionValue.setVisibility(View.VISIBLE);
        }
    }

    final void loadCards() {
        new CardsLoadThread(this).start();
    }

    void showCards(j[] cardList) {
        // Returns early once the fragment is detached, since the load result can arrive after the
        // user has left.
        if (getWorkActivity() == null) return;
        getWorkActivity().hideProgress();
        vCardList.removeAllViews();
        // the holders of the rows just removed go too, so no stale card can be selected or paid
        cardViews.clear();
        // A null array, which CardsLoadThread passes after a failed load, or an empty one hides
        // continue and the offer link.
        if (cardList == null || cardList.length == 0) {
            vContinue.setVisibility(View.GONE);
            ofertaLink.setVisibility(View.GONE);
            return;
        }
        LayoutInflater li = LayoutInflater.from(vCardList.getContext());
        boolean isEmptyList = true;
        for (j cardData : cardList) {
            // Cards whose c() equals s.DELETED get no row, so a list holding only such cards ends
            // like an empty one.
            if (cardData.c() != s.DELETED) {
                View view = li.inflate(R.layout.i_pay_card, vCardList, false);
                ((TextView)view.findViewById(R.id.ipc_name)).setText(cardData.a());
                ImageView garbage = (ImageView)view.findViewById(R.id.ipc_garbage);
                garbage.setImageResource(ColorUtils.getThemeColorId(R.drawable.garbage, R.drawable.garbage_n));
                vCardList.addView(view);
                View selected = view.findViewById(R.id.ipc_selected);
                CardHolder ch = new CardHolder(cardData, view, selected);
                cardViews.add(ch);
                garbage.setOnClickListener(new RemoveCardClickListener(this, view, ch, cardData));
                view.setOnClickListener(new SelectCardClickListener(this, selected));
                isEmptyList = false;
            }
        }
        if (isEmptyList) {
            vContinue.setVisibility(View.GONE);
            ofertaLink.setVisibility(View.GONE);
        } else {
            // The first shown card starts selected, so continue can pay without the driver picking
            // one.
            cardViews.get(0).selectedIcon.setVisibility(View.VISIBLE);
            vContinue.setVisibility(View.VISIBLE);
            // The offer link shows only with a configured URL, which onOfertaClicked then parses.
            ofertaLink.setVisibility(AppConfig.offerUrl == null ? View.GONE : View.VISIBLE);
        }
    }

    @OnClick(R.id.oferta_link)
    public void onOfertaClicked() {
        // The progress raised here is hidden by onPause when the chooser covers this screen.
        getWorkActivity().showProgress();
        Uri webpage = Uri.parse(AppConfig.offerUrl);
        Intent link = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(Intent.createChooser(link, getString(R.string.navi_title_dialog)));
    }

    /**
     * RemoveCardClickListener calls this after the row and holder are gone; the reload
     * RemoveCardThread triggers ends in showCards, which hides this progress.
     */
    void removeCard(j card) {
        getWorkActivity().showProgress();
        new RemoveCardThread(this, card).start();
    }

    @OnClick(R.id.pc_addcard)
    public void onAddCardClicked() {
        if (getWorkActivity() == null) return;
        final String TERMINAL_KEY = AppConfig.tinkoffTerminalKey;
        final String TERMINAL_PASS = AppConfig.tinkoffPassword;
        final String PUBLIC_KEY = AppConfig.tinkoffPublicKey;
        String formTitle = getString(R.string.t_prepare_title_add_card_form);
        String chargeButton = getString(R.string.t_prepare_description);
        // The result comes back through handleActivityResult under CardListRequestCode.
        PayFormActivity.a(TERMINAL_KEY, TERMINAL_PASS, PUBLIC_KEY)
                .a(getSessionPhone(), az.a(1L), formTitle, chargeButton, null, null, true, true)
                .a(getCustomerId())
                .a(getWorkActivity(), CardListRequestCode);
    }

    @OnClick(R.id.pc_continue)
    public void onPayClicked() {
        if (cardViews.size() == 0) return;
        j cardData = null;
        for (CardHolder ch : cardViews) {
            if (ch.selectedIcon.getVisibility() == View.VISIBLE) {
                cardData = ch.card;
                break;
            }
        }
        // No visible icon, as after removing the selected card, sends the driver to the add-card
        // form instead.
        if (cardData == null) {
            onAddCardClicked();
            return;
        }
        // The first tap only reveals the amount field; the sum is read on a later tap while it is
        // visible.
        if (vMoneyPlacement.getVisibility() == View.VISIBLE) {
            String value = vMoneySumm.getText().toString();
            // Empty input counts as 0 and gets the "set sum" toast; non-numeric text gets the
            // same toast.
            if (value.length() == 0) value = "0";
            double totalSumm;
            try {
                totalSumm = Double.parseDouble(value);
            } catch (NumberFormatException e) {
                showToast(getString(R.string.text_set_summ));
                return;
            }
            // Zero and negative sums are refused, e.g. -5 parses to -5.0 and shows the same toast.
            if (totalSumm <= 0.0) {
                showToast(getString(R.string.text_set_summ));
                return;
            }
            // amount is passed on in minor currency units
            totalSumm *= 100.0;
            // closePayment true becomes PaymentThread's chargeNow; e.g. 12.5 entered arrives here
            // as 1250.0.
            startPayment(totalSumm, cardData, true);
        } else {
            vMoneyPlacement.setVisibility(View.VISIBLE);
        }
    }

    final r buildPaymentRequest(String sessPhone, String customerId, long amount, boolean haveCardForSave, String descr) {
        final String TERMINAL_KEY = AppConfig.tinkoffTerminalKey;
        final String TERMINAL_PASS = AppConfig.tinkoffPassword;
        r pRequest = new r(TERMINAL_PASS, TERMINAL_KEY);
        // Values are chained in the order phone, customer id, description, amount, flag;
        // PaymentThread supplies the flag from its chargeNow.
        pRequest.a(sessPhone).b(customerId).c(descr).a(amount).a(haveCardForSave);
        return pRequest;
    }

    private void startPayment(double totalSummMoney, j cardData, boolean closePayment) {
        // Progress shows before the thread starts; PaymentThread reports back through its result
        // runnables.
        getWorkActivity().showProgress();
        new PaymentThread(this, totalSummMoney, closePayment, cardData).start();
    }

    final void showErrorDialog() {
        if (!getActivity().isFinishing()) {
            new AlertDialog.Builder(getActivity(), R.style.OrderDialog)
                    .setIcon(R.drawable.ic_failure)
                    .setTitle(R.string.text_error_payment)
                    .setPositiveButton(android.R.string.ok, new CardDialogOkListener(this))
                    .show();
        }
    }

    final void showSuccessDialog() {
        if (!getActivity().isFinishing()) {
            new AlertDialog.Builder(getActivity(), R.style.OrderDialog)
                    .setIcon(R.drawable.ic_success)
                    .setTitle(R.string.text_success_payment)
                    .setPositiveButton(android.R.string.ok, new CardDialogCancelListener(this))
                    .show();
        }
    }

    /**
     * Customer key shared by card loading, removal, the add-card form and payments; a driverId of
     * 42 gives worker_42.
     */
    @SuppressLint("DefaultLocale")
    final String getCustomerId() {
        return String.format("worker_%d", AppServices.getDriverData().driverId);
    }

    final String getSessionPhone() {
        // Prefixes the phone, stripped of every plus sign, with the last server time and a colon,
        // so phone +123 at server time T gives T:123.
        String phone = AppServices.getDriverData().phone.replace("+", "");
        return App.instance.getLastServerTime() + ":" + phone;
    }

    @Override
    public boolean isBackHandled() {
        // While the amount field is open, back only closes it and reports the press as handled.
        if (vMoneyPlacement.getVisibility() == View.VISIBLE) {
            vMoneyPlacement.setVisibility(View.GONE);
            return true;
        }
        return super.isBackHandled();
    }

    @Override public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the add-card form's request code is handled; results for other codes are ignored
        // here.
        if (requestCode == CardListRequestCode)
            PayFormActivity.a(resultCode, data, new AcquiringCallbackAdapter(this));
    }

    @Override
    public void onPause() {
        // Hides any progress left up, such as the one onOfertaClicked raises, before the fragment
        // pauses.
        getWorkActivity().hideProgress();
        super.onPause();
    }

    /**
     * Request code tying the pay-form launch in onAddCardClicked to handleActivityResult.
     */
    private static final int CardListRequestCode = 4528;
}
