package ru.aldera.hivetaxidriverapp.ui.order;

import android.content.DialogInterface;

/**
 * Dialog button listener that calls refreshAddAddressState on its FTaximeterOther for any button
 * pressed, ignoring both the dialog and the button index.
 */
class OtherDialogConfirmListener implements DialogInterface.OnClickListener {

    final FTaximeterOther other;

    OtherDialogConfirmListener(FTaximeterOther other) {
        this.other = other;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        other.refreshAddAddressState();
    }
}
