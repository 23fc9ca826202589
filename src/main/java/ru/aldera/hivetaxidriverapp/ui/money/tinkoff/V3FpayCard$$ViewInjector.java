/*
 * Binds V3FpayCard's view fields to their layout ids and wires three click listeners; reset clears
 * those fields again.
 */
package ru.aldera.hivetaxidriverapp.ui.money.tinkoff;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.ui.views.ToolbarV1;

public class V3FpayCard$$ViewInjector {
  public static void inject(Finder finder, final V3FpayCard target, Object source) {
    View view;
    // The description string names the binding in the error findRequiredView raises when the id is
    // absent from the layout.
    target.vToolbar = (ToolbarV1) finder.findRequiredView(source, R.id.pc_toolbar, "field 'vToolbar'");
    target.vCardList = (LinearLayout) finder.findRequiredView(source, R.id.pc_cardlist, "field 'vCardList'");
    target.vMoneyPlacement = (LinearLayout) finder.findRequiredView(source, R.id.pc_money_placement, "field 'vMoneyPlacement'");
    target.vMoneySumm = (EditText) finder.findRequiredView(source, R.id.pc_money_summ, "field 'vMoneySumm'");
    view = finder.findRequiredView(source, R.id.pc_continue, "field 'vContinue' and method 'onContinueClicked'");
    target.vContinue = view;
    // A click on the continue button reaches onPayClicked through PayClickListener.
    view.setOnClickListener(new PayClickListener(target));
    view = finder.findRequiredView(source, R.id.oferta_link, "field 'ofertaLink' and method 'onOfertaLink'");
    target.ofertaLink = view;
    view.setOnClickListener(new OfertaClickListener(target));
    target.comissionValue = (TextView) finder.findRequiredView(source, R.id.pc_comission_value, "field 'comissionValue'");
    // The add-card button is looked up only to attach its listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.pc_addcard, "method 'onAddCardClicked'");
    view.setOnClickListener(new AddCardClickListener(target));
  }

  public static void reset(V3FpayCard target) {
    // Only the fields are nulled; the listeners set in inject stay on their views.
    target.vToolbar = null;
    target.vCardList = null;
    target.vMoneyPlacement = null;
    target.vMoneySumm = null;
    target.vContinue = null;
    target.ofertaLink = null;
    target.comissionValue = null;
  }
}
