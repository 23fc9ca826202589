/*
 * Runnable that hides the progress indicator and then calls showSuccessDialog on the card reached
 * through the owning PaymentThread.
 */
package ru.aldera.hivetaxidriverapp.ui.money.tinkoff;

class PaymentFailRunnable implements Runnable
{
    final PaymentThread owner;

    PaymentFailRunnable(PaymentThread owner)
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
