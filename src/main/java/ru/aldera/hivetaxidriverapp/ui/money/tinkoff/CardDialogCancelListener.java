/*
 * Dialog button listener that ignores which button was pressed and calls showMoney on the work
 * activity of the given V3FpayCard.
 */
package ru.aldera.hivetaxidriverapp.ui.money.tinkoff;

import android.content.DialogInterface;

class CardDialogCancelListener implements DialogInterface.OnClickListener {

    final V3FpayCard card;

    CardDialogCancelListener(V3FpayCard card){
        this.card = card;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        card.getWorkActivity().showMoney();
    }
}
