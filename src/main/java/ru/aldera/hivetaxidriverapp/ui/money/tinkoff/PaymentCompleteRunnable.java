/*
 * Runnable that hides the work activity's progress indicator and then shows the card's success
 * dialog, reaching the card through its PaymentThread.
 */
package ru.aldera.hivetaxidriverapp.ui.money.tinkoff;

class PaymentCompleteRunnable implements Runnable
{
    final PaymentThread owner;

    PaymentCompleteRunnable(PaymentThread owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.card.getWorkActivity().hideProgress();
        owner.card.showSuccessDialog();
    }
}
