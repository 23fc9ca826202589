/*
 * Lists the driver plans and passes the chosen plan to the edit screen. onActivityCreated sets up
 * the layout according to the tariff type and requests the list. The list event sorts the plans,
 * moves the driver's active plan to the top and hands the plans to a TariffAdapter. Row taps come
 * back through the TariffListener methods, which store the plan in the shared driver data before
 * opening the edit screen, because that screen reads the plan from there. In type 0, both the
 * close button and back end the shift.
 */
package ru.aldera.hivetaxidriverapp.ui.tariff;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusDriverInfoChanged;
import ru.aldera.hivetaxidriverapp.bus.BusUpdateDriverPlansList;
import ru.aldera.hivetaxidriverapp.network.WSDriverPlansList;
import ru.aldera.hivetaxidriverapp.network.WSShiftEnd;
import ru.aldera.hivetaxidriverapp.network.models.WS_ActivationInfo;
import ru.aldera.hivetaxidriverapp.network.models.WS_DriverPlanInfo;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;
import ru.aldera.hivetaxidriverapp.ui.views.ToolbarV1;

/**
 * Страница выбора тарифа
 */

public class FSetTariff extends BaseArgsFragment implements TariffListener {

    private Comparator<WS_DriverPlanInfo> planComparator = new PlanOrderComparator(this);
    private int tariffType;

    //Views//
    @InjectView(R.id.support_toolbar)
    ToolbarV1 toolbar;
    @InjectView(R.id.my_tariff_list)
    RecyclerView tariffList;
    @InjectView(R.id.set_tariff_info)
    TextView setTariffInfo;
    @InjectView(R.id.set_tariff_close)
    TextView tariffClose;


    public static BaseArgsFragment newInstance(int tariffType) {
        return new FSetTariff()
                .withViewId(R.layout.f_set_tariff)
                .withInt("idTipe", tariffType);
    }


    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        if (getArguments() != null) {
            tariffType = getArguments().getInt("idTipe");
            // Type 0 hides the toolbar and shows the info text and close button. Type 1 sets a
            // toolbar with the driver tariff title. Other values leave the layout as inflated.
            switch (tariffType) {

                case 0:
                    toolbar.setVisibility(View.GONE);
                    setTariffInfo.setVisibility(View.VISIBLE);
                    tariffClose.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    setToolbar(toolbar, false, getString(R.string.title_drivers_tariff));
                    break;
            }
            getWorkActivity().showProgress();
            WSDriverPlansList.request();
        }
    }

    @Subscribe
    public void onBusUpdateDriverPlansList(BusUpdateDriverPlansList evt) {
        showPlans(evt.result);
    }


    private void showPlans(List<WS_DriverPlanInfo> plans) {
        WS_ActivationInfo activationInfo = AppServices.getDriverData().activationInfo;
        // A list of zero or one plan is left as it is.
        if (plans.size()>1){
            Collections.sort(plans, planComparator);
        }
        // When a plan's id equals the active driverPlanId, that plan is removed, the rest are
        // sorted again, and it is inserted at index 0. The loop breaks straight after the change,
        // so its iterator is never advanced over the modified list. If no plan matches, the sorted
        // order stays.
        if (activationInfo != null) {
            String planId = activationInfo.driverPlanId;
            for (WS_DriverPlanInfo plan: plans){
                // Every plan id must be non-null here; a null driverPlanId simply matches nothing.
                if(plan.id.equals(planId)){
                    plans.remove(plan);
                    if (plans.size()>1){
                        Collections.sort(plans, planComparator);
                    }
                    plans.add(0, plan);
                    break;
                }
            }
        }
        // The adapter and its holders share this list, so each row reads the final order.
        TariffAdapter tariffAdapter = new TariffAdapter(tariffType, plans, this);
        tariffList.setAdapter(tariffAdapter);
        tariffList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @OnClick(R.id.set_tariff_close)
    public void onCloseClick() {
        // The close button runs the same code as back.
        isBackHandled();
    }

    @Override
    public boolean isBackHandled() {
        boolean handled = false;
        // Only type 0 handles back, by showing progress and requesting the end of the shift; every
        // other type returns false.
        switch (tariffType) {
            case 0:
                getWorkActivity().showProgress();
                WSShiftEnd.request();
                handled = true;
                break;
            default:
                break;
        }

        return handled;
    }

    @Subscribe
    public void onBusDriverInfoChanged(BusDriverInfoChanged busDriverInfoChanged) {
        // Any driver info change received by this screen goes home.
        getWorkActivity().showHomeScreen();
    }



    @Override
    public void onPlanSelected(WS_DriverPlanInfo plan) {
        // Reached from type 0 rows: the tapped plan is stored and the edit screen opens with its
        // id, which means activate mode.
        AppServices.getDriverData().planInfo = plan;
        getWorkActivity().showEditPlan(tariffType, plan.id);
    }

    @Override
    public void onPlanActionClicked(WS_DriverPlanInfo plan) {
        // Reached from type 1 rows, which always pass the first plan. The null id opens the edit
        // screen in close mode.
        AppServices.getDriverData().planInfo = plan;
        getWorkActivity().showEditPlan(tariffType, (String) null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
