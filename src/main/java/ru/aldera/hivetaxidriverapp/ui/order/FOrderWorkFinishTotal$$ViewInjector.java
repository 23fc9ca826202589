/*
 * Copies each view of a FOrderWorkFinishTotal layout into the fragment field with the same
 * resource id, casting it to that field's type. It also attaches click listeners to the edit and
 * restore buttons. inject must run on a view tree that holds every listed id before the fragment
 * touches these fields. reset clears the fields again when that tree is gone.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.ui.views.EditOwftMoney;

public class FOrderWorkFinishTotal$$ViewInjector {
  /**
   * source is whatever the Finder searches in. findRequiredView throws an error built from the
   * quoted description when an id is absent, so a layout missing any of these sixteen ids stops
   * injection at that view.
   */
  public static void inject(Finder finder, final ru.aldera.hivetaxidriverapp.ui.order.FOrderWorkFinishTotal target, Object source) {
    target.owftMoney = (EditOwftMoney) finder.findRequiredView(source, R.id.owft_money, "field 'owftMoney'");
    View view;
    // The local view is kept for the two buttons because each needs both the field assignment and
    // a listener. The description names onEditButtonClicked as the handler bound to this button.
    view = finder.findRequiredView(source, R.id.owft_edit_button, "field 'owftEditButton' and method 'onEditButtonClicked'");
    target.owftEditButton = (ImageView) view;
    // The listener receives the fragment itself, so clicks reach the same instance that owns these
    // fields.
    view.setOnClickListener(new WorkFinishTotalEditClickListener(target));
    target.owftCorrectSumm = (TextView) finder.findRequiredView(source, R.id.owft_correct_summ, "field 'owftCorrectSumm'");
    view = finder.findRequiredView(source, R.id.owft_restore_button, "field 'owftRestoreButton' and method 'onRestoreButtonClicked'");
    target.owftRestoreButton = (ImageView) view;
    view.setOnClickListener(new WorkFinishTotalRestoreClickListener(target));
    target.ioBeznalIcon = (ImageView) finder.findRequiredView(source, R.id.io_beznal_icon, "field 'ioBeznalIcon'");
    target.owftCorrectPlace = (LinearLayout) finder.findRequiredView(source, R.id.owft_correct_place, "field 'owftCorrectPlace'");
    target.owftMinimumSumm = (TextView) finder.findRequiredView(source, R.id.owft_minimum_summ, "field 'owftMinimumSumm'");
    target.owftNal = (TextView) finder.findRequiredView(source, R.id.owft_nal, "field 'owftNal'");
    target.owftNalValue = (TextView) finder.findRequiredView(source, R.id.owft_nal_value, "field 'owftNalValue'");
    target.owftBonus = (TextView) finder.findRequiredView(source, R.id.owft_bonus, "field 'owftBonus'");
    target.owftBonusValue = (TextView) finder.findRequiredView(source, R.id.owft_bonus_value, "field 'owftBonusValue'");
    target.owftTotalValue = (TextView) finder.findRequiredView(source, R.id.owft_total_value, "field 'owftTotalValue'");
    // No cast is needed here because the separator field is declared as a plain View.
    target.owftBonusSeparator = finder.findRequiredView(source, R.id.owft_bonus_separator, "field 'owftBonusSeparator'");
    target.owftMoneyContainer = (LinearLayout) finder.findRequiredView(source, R.id.owft_money_container, "field 'owftMoneyContainer'");
    target.owftBonusContainer = (LinearLayout) finder.findRequiredView(source, R.id.owft_bonus_container, "field 'owftBonusContainer'");
    target.owftTotalContainer = (LinearLayout) finder.findRequiredView(source, R.id.owft_total_container, "field 'owftTotalContainer'");
  }

  /**
   * Nulls every field set by inject, so after this call the fragment must not read them until
   * inject runs on a new view tree. Listeners already set on the old buttons are not removed here.
   */
  public static void reset(ru.aldera.hivetaxidriverapp.ui.order.FOrderWorkFinishTotal target) {
    target.owftMoney = null;
    target.owftEditButton = null;
    target.owftCorrectSumm = null;
    target.owftRestoreButton = null;
    target.ioBeznalIcon = null;
    target.owftCorrectPlace = null;
    target.owftMinimumSumm = null;
    target.owftNal = null;
    target.owftNalValue = null;
    target.owftBonus = null;
    target.owftBonusValue = null;
    target.owftTotalValue = null;
    target.owftBonusSeparator = null;
    target.owftMoneyContainer = null;
    target.owftBonusContainer = null;
    target.owftTotalContainer = null;
  }
}
