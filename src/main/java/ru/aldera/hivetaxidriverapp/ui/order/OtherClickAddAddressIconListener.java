package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Icon clicks go to onAddAdress, like the add-address row itself.
 */
final class OtherClickAddAddressIconListener implements View.OnClickListener {
    final FTaximeterOther other;

    OtherClickAddAddressIconListener(FTaximeterOther other) {
        this.other = other;
    }

    @Override
    public void onClick(View v) {
        other.onAddAdress();
    }
}
