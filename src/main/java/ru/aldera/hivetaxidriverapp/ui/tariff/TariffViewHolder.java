/*
 * Fills one row of the plan list and turns a tap into a listener call. bind takes the plan at the
 * given position from the shared list. Type 0 writes only the plan text, while type 1 also sets
 * the separator, the badge and the row-0 highlight. The period and order text follows the same
 * unit rules as the edit screen. A tap in type 0 reports the row's own plan; a tap in type 1
 * reports the first plan in the list, whichever row was tapped.
 */
package ru.aldera.hivetaxidriverapp.ui.tariff;

import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;

import java.util.List;

import org.joda.time.Period;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.network.models.WS_DriverPlanInfo;
import ru.aldera.hivetaxidriverapp.util.ResourceUtils;
import ru.aldera.hivetaxidriverapp.util.TextFormatter;

public class TariffViewHolder extends RecyclerView.ViewHolder {
    private int tariffType;
    private WS_DriverPlanInfo plan;
    private List<WS_DriverPlanInfo> plans;
    private TariffListener listener;

    //Views//
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.cost)
    TextView cost;
    @InjectView(R.id.description_info)
    TextView descriptionInfo;
    @InjectView(R.id.list_separator)
    View listSeparator;
    @InjectView(R.id.is_name_def)
    TextView isNameDef;
    @InjectView(R.id.description)
    TextView description;

    /**
     * The name and cost colours of the layout, restored on rows other than the first.
     */
    private final ColorStateList nameColors, costColors;

    public TariffViewHolder(View v,int tariffType, List<WS_DriverPlanInfo> plants, TariffListener listener) {
        super(v);
        ButterKnife.inject(this, v);
        // The colours are read right after injection, before any bind changes them, so they hold
        // the layout's own colours.
        nameColors = name.getTextColors();
        costColors = cost.getTextColors();
        this.tariffType = tariffType;
        this.plans = plants;
        this.listener = listener;
    }

    public void bind(int pos){
        plan = plans.get(pos);
        // Types other than 0 and 1 set the plan but write nothing, so a recycled row keeps its old
        // texts.
        switch (tariffType){
            case 0:
                refreshPlan();
                break;
            case 1:
                bindItemState(pos);
        }
    }

    private void bindItemState(int pos) {
        // The separator is hidden only under the last row. With 3 plans, rows 0 and 1 show it and
        // row 2 does not.
        listSeparator.setVisibility(pos < plans.size() - 1 ? View.VISIBLE : View.GONE);
        // Row 0 always gets the badge and the text_good colour, whether or not an active plan was
        // moved to the top.
        isNameDef.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);
        if (pos == 0){
            name.setTextColor(ResourceUtils.getColorFromRes(R.color.text_good));
            cost.setTextColor(ResourceUtils.getColorFromRes(R.color.text_good));
        } else {
            // A recycled row may have been row 0, so the highlight is taken off.
            name.setTextColor(nameColors);
            cost.setTextColor(costColors);
        }
        fillPlanInfo();
    }

    private void fillPlanInfo(){
        name.setText(plan.name);
        cost.setText(TextFormatter.buildPlainMoney(AppServices.getContext(), TextFormatter.roundToCents(plan.cost)));
        // -19 means no time bound and ends up shown as unrestricted, because it is a multiple of
        // neither 168 nor 24.
        int hours = -19;

        if(plan.timeBoundary!= null) {
            Period parsedPeriod = Period.parse(plan.timeBoundary);
            hours = parsedPeriod.getHours();
        }
        String ordersCount;
        if (plan.orderCountBoundary == null) {
            ordersCount = AppServices.getContext().getString(R.string.tariff_unrestricted);
        }else{
            ordersCount = plan.orderCountBoundary + "";
        }
        String hour = AppServices.getContext().getString(R.string.tariff_hours);
        // For example, 336 hours gives 2 with tariff_monts, 72 gives 3 with tariff_day, and 5
        // stays 5 with tariff_hours. Zero takes the first branch.
        if (hours % (24*7) == 0){
            hour = AppServices.getContext().getString(R.string.tariff_monts);
            hours = hours / (24*7);
        }else if (hours % 24 == 0){
            hour = AppServices.getContext().getString(R.string.tariff_day);
            hours = hours / 24;
        }
        String textDescInfo;
        String hoursStr;
        if (hours < 0){
            hoursStr = AppServices.getContext().getString(R.string.tariff_unrestricted);
        }else{
            hoursStr = hours + "";
        }

        // The unit label comes before the tariff_format_period pattern, which receives the period
        // text and then the order count.
        textDescInfo = String.format(hour + ": " + AppServices.getContext().getString(R.string.tariff_format_period), hoursStr, ordersCount);

        descriptionInfo.setText(textDescInfo);

        description.setText(plan.description);

    }
    private void refreshPlan(){
        fillPlanInfo();
    }


    @OnClick(R.id.cont_view)
    public void onItemClick(){
        switch (tariffType){
            case 0:
                listener.onPlanSelected(plan);
                break;
            case 1:
                // Every type 1 row acts on the first plan, which the edit screen then shows in
                // close mode.
                listener.onPlanActionClicked(plans.get(0));
                break;

        }
    }
}
