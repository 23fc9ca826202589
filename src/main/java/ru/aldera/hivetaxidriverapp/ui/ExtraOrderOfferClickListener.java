/*
 * Click listener that forwards any click to the popup's onContBody, ignoring which view was
 * clicked.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;

final class ExtraOrderOfferClickListener implements View.OnClickListener {
    final FExtraOrderOfferPopup popup;

    ExtraOrderOfferClickListener(FExtraOrderOfferPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.onContBody();
    }
}
