package ru.aldera.hivetaxidriverapp.ui.money;

import android.view.View;
import android.widget.AdapterView;

/**
 * Row 0 is QIWI and opens the phone choice; row 1, present only with card settings, opens the card
 * top-up.
 */
class PaymentItemClickListener implements AdapterView.OnItemClickListener {
    final FPayments payments;

    PaymentItemClickListener(FPayments payments) {
        this.payments = payments;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            payments.openPhoneSelection();
        } else {
            payments.openFpayCard();
        }
    }
}
