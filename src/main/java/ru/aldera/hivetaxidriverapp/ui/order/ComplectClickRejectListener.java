/*
 * Click listener that sends every click to onEditAdressOrder of the FValidateOrderComplect passed
 * in; the view argument goes unused.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

final class ComplectClickRejectListener implements View.OnClickListener {
    final FValidateOrderComplect complect;

    ComplectClickRejectListener(FValidateOrderComplect complect) {
        this.complect = complect;
    }

    @Override
    public void onClick(View v) {
        complect.onEditAdressOrder();
    }
}
