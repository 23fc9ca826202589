/*
 * Forwards the SDK callbacks to the owning V3FpayCard: the overload taking a payment id shows the
 * success dialog, and the other two overloads show the error dialog.
 */
package ru.aldera.hivetaxidriverapp.ui.money.tinkoff;

import ru.tinkoff.acquiring.sdk.be;

class AcquiringCallbackAdapter implements be {

    final V3FpayCard card;

    AcquiringCallbackAdapter(V3FpayCard card){
        this.card = card;
    }

    @Override
    public void a(long paymentId)
    {
        card.showSuccessDialog();
    }

    @Override
    public void a()
    {
        card.showErrorDialog();
    }

    @Override
    public void a(Exception ex)
    {
        card.showErrorDialog();
    }
}
