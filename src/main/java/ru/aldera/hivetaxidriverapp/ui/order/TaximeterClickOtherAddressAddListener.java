package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Forwards each click to onOtherAdressAdd of the FTaximeter given at construction; the clicked
 * view is not used.
 */
final class TaximeterClickOtherAddressAddListener implements View.OnClickListener {
    final FTaximeter taximeter;

    TaximeterClickOtherAddressAddListener(FTaximeter taximeter) {
        this.taximeter = taximeter;
    }

    @Override
    public void onClick(View v) {
        taximeter.onOtherAdressAdd();
    }
}
