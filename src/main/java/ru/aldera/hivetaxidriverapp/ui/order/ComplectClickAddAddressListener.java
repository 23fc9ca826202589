/*
 * Forwards each click to onAdd of the FValidateOrderComplect fixed at construction; the clicked
 * view is never inspected.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

final class ComplectClickAddAddressListener implements View.OnClickListener {
    final FValidateOrderComplect complect;

    ComplectClickAddAddressListener(FValidateOrderComplect complect) {
        this.complect = complect;
    }

    @Override
    public void onClick(View v) {
        complect.onAdd();
    }
}
