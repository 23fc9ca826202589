/*
 * Holder for one payment row; its constructor injects the icon, amount, date, comment, comment
 * container and open/close icon views from the given row view.
 */
package ru.aldera.hivetaxidriverapp.ui.money;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hivetaxi.driver.kaptanist.R;

class AMoneyList$HItem {
    @InjectView(R.id.i_money_list_icon)
    ImageView iMoneyListIcon;
    @InjectView(R.id.i_money_list_cost)
    TextView iMoneyListCost;
    @InjectView(R.id.i_money_list_date)
    TextView iMoneyListDate;
    @InjectView(R.id.i_money_list_comment)
    TextView iMoneyListComment;
    @InjectView(R.id.i_money_list_comment_container)
    View iMoneyListCommentContainer;
    @InjectView(R.id.i_money_list_open)
    ImageView iMoneyListOpen;
    @InjectView(R.id.i_money_list_close)
    ImageView iMoneyListClose;
    /**
     * Adapter position as set by AMoneyList.getView, counting the header and filter rows. The
     * matching payments index is therefore position - 2; for example, position 2 is payments[0].
     */
    public int position;

    AMoneyList$HItem(View v) {
        ButterKnife.inject(this, v);
    }
}
