/*
 * Fills the seven view fields of a payment row holder from views found under source, with no click
 * handlers; AMoneyList attaches the row click itself. reset nulls the same seven fields.
 */
package ru.aldera.hivetaxidriverapp.ui.money;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hivetaxi.driver.kaptanist.R;

public class AMoneyList$HItem$$ViewInjector {
  /**
   * Every lookup is required, so a row layout missing any of these ids fails here. The icons are
   * cast to ImageView, the cost, date and comment to TextView, and the comment container is kept
   * as a plain View.
   */
  public static void inject(ButterKnife.Finder finder, final ru.aldera.hivetaxidriverapp.ui.money.AMoneyList$HItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.i_money_list_icon, "field 'iMoneyListIcon'");
    target.iMoneyListIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.i_money_list_cost, "field 'iMoneyListCost'");
    target.iMoneyListCost = (TextView) view;
    view = finder.findRequiredView(source, R.id.i_money_list_date, "field 'iMoneyListDate'");
    target.iMoneyListDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.i_money_list_comment, "field 'iMoneyListComment'");
    target.iMoneyListComment = (TextView) view;
    view = finder.findRequiredView(source, R.id.i_money_list_comment_container, "field 'iMoneyListCommentContainer'");
    target.iMoneyListCommentContainer = view;
    view = finder.findRequiredView(source, R.id.i_money_list_open, "field 'iMoneyListOpen'");
    target.iMoneyListOpen = (ImageView) view;
    view = finder.findRequiredView(source, R.id.i_money_list_close, "field 'iMoneyListClose'");
    target.iMoneyListClose = (ImageView) view;
  }

  /**
   * position is not a view field and keeps its value after reset.
   */
  public static void reset(ru.aldera.hivetaxidriverapp.ui.money.AMoneyList$HItem target) {
    target.iMoneyListIcon = null;
    target.iMoneyListCost = null;
    target.iMoneyListDate = null;
    target.iMoneyListComment = null;
    target.iMoneyListCommentContainer = null;
    target.iMoneyListOpen = null;
    target.iMoneyListClose = null;
  }
}
