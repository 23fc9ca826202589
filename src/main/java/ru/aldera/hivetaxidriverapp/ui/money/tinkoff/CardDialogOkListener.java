/*
 * Dialog button listener with the same action as the cancel listener: it calls showMoney on the
 * card's work activity.
 */
package ru.aldera.hivetaxidriverapp.ui.money.tinkoff;

import android.content.DialogInterface;

class CardDialogOkListener implements DialogInterface.OnClickListener {

    final V3FpayCard card;

    CardDialogOkListener(V3FpayCard card){
        this.card = card;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        card.getWorkActivity().showMoney();
    }
}
