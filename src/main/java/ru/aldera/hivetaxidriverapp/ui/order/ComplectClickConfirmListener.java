/*
 * Click listener that calls onRepl on the FValidateOrderComplect given at construction, without
 * looking at which view was clicked.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

final class ComplectClickConfirmListener implements View.OnClickListener {
    final FValidateOrderComplect complect;

    ComplectClickConfirmListener(FValidateOrderComplect complect) {
        this.complect = complect;
    }

    @Override
    public void onClick(View v) {
        complect.onRepl();
    }
}
