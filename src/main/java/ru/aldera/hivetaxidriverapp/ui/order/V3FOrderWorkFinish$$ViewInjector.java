/*
 * Connects a V3FOrderWorkFinish to its layout. inject looks up each annotated view by id and
 * stores it in the fragment's fields, and it wires the action and toolbar buttons to the
 * fragment's two click handlers. reset nulls the fields again. Every lookup uses findRequiredView,
 * so a layout missing any of these ids fails at inject time with the quoted description, not later
 * with a null field.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class V3FOrderWorkFinish$$ViewInjector {
    /**
     * target is final because the anonymous click listeners capture it and call back into it.
     */
    public static void inject(Finder finder, final ru.aldera.hivetaxidriverapp.ui.order.V3FOrderWorkFinish target, Object source) {
        target.totalValue = (android.widget.TextView) finder.findRequiredView(source, R.id.total_value, "field 'totalValue'");
        target.bonusValue = (android.widget.TextView) finder.findRequiredView(source, R.id.bonus_value, "field 'bonusValue'");
        target.bonusContainer = finder.findRequiredView(source, R.id.bonus_container, "field 'bonusContainer'");
        target.beznalCont = finder.findRequiredView(source, R.id.i_o_beznal, "field 'beznalCont'");
        target.owfListInfo = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.owf_list_info, "field 'owfListInfo'");
        target.contRoute = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.owf_list_route, "field 'contRoute'");
        target.contModifier = finder.findRequiredView(source, R.id.io_order_cost_modifier, "field 'contModifier'");
        target.icAddCost = (android.widget.ImageView) finder.findRequiredView(source, R.id.ic_add_cost, "field 'icAddCost'");
        target.valyeAdd = (android.widget.TextView) finder.findRequiredView(source, R.id.valye_add, "field 'valyeAdd'");
        target.valyeAddShort = (android.widget.TextView) finder.findRequiredView(source, R.id.valye_add_short, "field 'valyeAddShort'");
        // One local view is reused for the two views that also get listeners. The action button is
        // both stored and wired; the toolbar button is only wired.
        android.view.View view;
        view = finder.findRequiredView(source, R.id.owf_action_button, "field 'owfActionButton' and method 'onCheckActionButtonClicked'");
        target.owfActionButton = (android.widget.TextView) view;
        // DebouncingOnClickListener drops further taps until it re-enables itself, so a tap that
        // lands before that does not call onCheckActionButtonClicked a second time.
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
              @Override
              public void doClick(
                android.view.View v
              ) {
                target.onCheckActionButtonClicked();
              }
            });
        target.separatorAdress = finder.findRequiredView(source, R.id.separator_adress, "field 'separatorAdress'");
        view = finder.findRequiredView(source, R.id.toolbar_action_button, "method 'onToolbarActionButtonClicked'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
              @Override
              public void doClick(
                android.view.View v
              ) {
                target.onToolbarActionButtonClicked();
              }
            });
    }

    /**
     * Only the fields are cleared. The listeners stay on the views and still hold the captured
     * target.
     */
    public static void reset(ru.aldera.hivetaxidriverapp.ui.order.V3FOrderWorkFinish target) {
        target.totalValue = null;
        target.bonusValue = null;
        target.bonusContainer = null;
        target.beznalCont = null;
        target.owfListInfo = null;
        target.contRoute = null;
        target.contModifier = null;
        target.icAddCost = null;
        target.valyeAdd = null;
        target.valyeAddShort = null;
        target.owfActionButton = null;
        target.separatorAdress = null;
    }
}
