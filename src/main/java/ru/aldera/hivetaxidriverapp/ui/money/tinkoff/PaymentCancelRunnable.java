/*
 * Runnable that hides the work activity's progress indicator and then shows the card's error
 * dialog, reaching the card through its PaymentThread.
 */
package ru.aldera.hivetaxidriverapp.ui.money.tinkoff;

class PaymentCancelRunnable implements Runnable
{
    final PaymentThread owner;

    PaymentCancelRunnable(PaymentThread owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.card.getWorkActivity().hideProgress();
        owner.card.showErrorDialog();
    }
}
