/*
 * Toggles one money-list row's comment on tap: an expanded row is collapsed, while a collapsed row
 * becomes list.openItem and either shows its payment name through the comment timer or first asks
 * for payment details.
 */
package ru.aldera.hivetaxidriverapp.ui.money;

import android.view.View;
import android.widget.TextView;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.bus.BusShowProgress;
import ru.aldera.hivetaxidriverapp.network.WSPaymentDetails;
import ru.aldera.hivetaxidriverapp.network.models.WS_ReportDriverPayments;
import ru.aldera.hivetaxidriverapp.util.ViewAnimations;

class MoneyItemClickListener implements View.OnClickListener {
    final AMoneyList list;
    final AMoneyList$HItem item;

    MoneyItemClickListener(AMoneyList list, AMoneyList$HItem item) {
        this.list = list;
        this.item = item;
    }

    @Override public void onClick(View view) {
        // An invisible open icon marks an expanded row; collapsing to 0 and swapping the icons
        // undoes what the other branch and CommentHideTimer set up.
        if (item.iMoneyListOpen.getVisibility() != View.VISIBLE) {
            ViewAnimations.collapseToHeight(item.iMoneyListCommentContainer, 0);
            ViewAnimations.crossFade(item.iMoneyListClose, item.iMoneyListOpen);
        } else {
            WS_ReportDriverPayments pd = (WS_ReportDriverPayments)list.getItem(item.position);
            list.openItem = item;
            // A driver_buy_order payment with no order and no request sent yet has its details
            // requested by id, under a progress indicator, instead of showing the comment now.
            if (pd.acronym.equals("payment.driver_buy_order")
                    && pd.order == null && !pd.orderRequested) {
                App.instance.getBus().post(new BusShowProgress());
                WSPaymentDetails.request(pd.id);
            } else {
                TextView iMoneyListComment = list.openItem.iMoneyListComment;
                iMoneyListComment.setText(pd.name);
                list.startCommentTimer(iMoneyListComment);
            }
        }
    }
}
