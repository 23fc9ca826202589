/*
 * Shows one driver plan and lets the driver either activate it or close the current plan with the
 * same button. newInstance stores the tariff type and an optional plan id as arguments, and
 * onActivityCreated reads them and fills the views from the plan kept in the shared driver data. A
 * null plan id puts the button in close mode, which sends a deactivation request. A non-null id
 * puts it in activate mode, which sends an activation request and starts a wait that counts bus
 * second ticks. The activation, deactivation and second-tick events decide whether the screen goes
 * home, back to plan choice, or shows a timeout alert.
 */
package ru.aldera.hivetaxidriverapp.ui.tariff;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import java.util.Comparator;

import org.joda.time.Period;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusDriverPlansActivated;
import ru.aldera.hivetaxidriverapp.bus.BusDriverPlansDeactivated;
import ru.aldera.hivetaxidriverapp.bus.BusUPDSeconds;
import ru.aldera.hivetaxidriverapp.network.WSDriverPlansActivate;
import ru.aldera.hivetaxidriverapp.network.WSDriverPlansDeactivate;
import ru.aldera.hivetaxidriverapp.network.models.WS_ActivationInfo;
import ru.aldera.hivetaxidriverapp.network.models.WS_DriverPlanInfo;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;
import ru.aldera.hivetaxidriverapp.ui.views.ToolbarV1;
import ru.aldera.hivetaxidriverapp.util.TextFormatter;

/**
 * Экран подключения или закрытия тарифа
 */
public class FEditPlanActiv extends BaseArgsFragment {
    @InjectView(R.id.support_toolbar)
    ToolbarV1 toolbar;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.cost)
    TextView cost;
    @InjectView(R.id.description_info)
    TextView descriptionInfo;
    @InjectView(R.id.description)
    TextView description;
    @InjectView(R.id.close_plan)
    TextView closePlan;

    public Comparator<WS_DriverPlanInfo> planComparator = new PlanComparator(this);

    private int tariffType;
    private String planId;
    private boolean requestSent = false;

    /**
     * Arguments go under the keys "idTipe" and "id". Pass a null planId to open the screen in
     * close mode.
     */
    public static BaseArgsFragment newInstance(int tariffType, String planId) {
        return new FEditPlanActiv()
                .withViewId(R.layout.f_edit_plan)
                .withInt("idTipe", tariffType)
                .withString("id", planId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are filled only when arguments exist; without them the toolbar is not set and the
        // texts stay as the layout has them.
        if (getArguments() != null) {
            tariffType = getArguments().getInt("idTipe");
            planId = getArguments().getString("id", null);
            setToolbar(toolbar, true, getString(R.string.title_drivers_tariff));
            showPlanInfo();
        }
    }

    private void showPlanInfo() {
        // The plan shown comes from the shared driver data, not from a lookup by planId, so
        // planInfo must be set before this screen opens; the list screen sets it just before
        // opening this one.
        WS_DriverPlanInfo tariff = AppServices.getDriverData().planInfo;
        name.setText(tariff.name);
        // The formatted amount is kept in sb so that the activate button can show the same text.
        SpannableStringBuilder sb = TextFormatter.buildPlainMoney(AppServices.getContext(), TextFormatter.roundToCents(tariff.cost));
        cost.setText(sb);
        if (planId == null) {
            closePlan.setText(getString(R.string.button_close_plan_text));
            closePlan.setBackgroundResource(R.color.bg_danger);
        } else {
            // In activate mode the to_price pattern is filled with that same formatted cost.
            closePlan.setText(String.format(getString(R.string.to_price), sb));
            closePlan.setBackgroundResource(R.color.button_primary);

        }
        // -19 means no time bound. It is not a multiple of 168 or 24, so it passes the unit checks
        // unchanged, stays negative, and is shown as unrestricted.
        int hours = -19;
        if (tariff.timeBoundary!= null) {
            Period parsedPeriod = Period.parse(tariff.timeBoundary);
            // Only the hours field of the parsed period is read, so for example "PT48H" gives 48.
            hours = parsedPeriod.getHours();
        }
        String ordersCount;
        if (tariff.orderCountBoundary == null) {
            ordersCount = AppServices.getContext().getString(R.string.tariff_unrestricted);
        }else{
            ordersCount = tariff.orderCountBoundary + "";
        }
        String hour = getString(R.string.tariff_hours);
        // Whole weeks are checked before whole days. For example, 336 hours gives 2 with the
        // tariff_monts label, 48 gives 2 with tariff_day, and 30 stays 30 with tariff_hours. Zero
        // is divisible by 168, so it takes the first branch and shows 0.
        if (hours % (24*7) == 0){
            hour = getString(R.string.tariff_monts);
            hours = hours / (24*7);
        }else if (hours % 24 == 0){
            hour = getString(R.string.tariff_day);
            hours = hours / 24;
        }
        String textDescInfo;
        String hoursStr;
        if (hours < 0){
            hoursStr = AppServices.getContext().getString(R.string.tariff_unrestricted);
        }else{
            hoursStr = hours + "";
        }

        // The unit label is put in front of the tariff_format_period pattern, which receives the
        // period text and then the order count as its arguments.
        textDescInfo = String.format(hour + ": " + AppServices.getContext().getString(R.string.tariff_format_period), hoursStr, ordersCount);

        descriptionInfo.setText(textDescInfo);

        description.setText(tariff.description);
    }


    @OnClick(R.id.close_plan)
    public void onCloseClick() {
        // requestSent is cleared only when the activation wait times out; until then taps send
        // nothing.
        if (!requestSent) {
            requestSent = true;
            // In close mode no wait is started and no progress indicator is shown; the
            // deactivation event decides the next screen.
            if (planId == null) {
                WS_ActivationInfo activationInfo = AppServices.getDriverData().activationInfo;
                // Without an activation id there is nothing to close, so the plan choice opens.
                if (activationInfo == null || activationInfo.activationId == null) {
                    getWorkActivity().showSetTariff(0);
                } else {
                    WSDriverPlansDeactivate.request(activationInfo.activationId);
                }
            } else {
                // In activate mode the counter starts from zero, and the progress indicator stays
                // up until the activation event arrives or the wait times out.
                startWaiting();
                getWorkActivity().showProgress();
                WSDriverPlansActivate.request(planId);
            }

        }
    }

    @Subscribe
    public void onBusUPDSeconds(BusUPDSeconds busUPDSeconds) {
        // The check runs before the increment, so the timeout fires on the eleventh tick after
        // startWaiting. Ticks 1 to 10 raise the count from 0 to 10, and tick 11 sees 10. After
        // stopWaiting, waiting is false, so that same tick does not increment again.
        if (waitedSeconds == 10 && waiting) {
            stopWaiting();
            onPlansTimeout();
        }
        if (waiting) {
            waitedSeconds++;
        }

    }

    /**
     * Counts ticks since startWaiting. It only grows while waiting is true and is reset to 0 by
     * both startWaiting and stopWaiting.
     */
    private int waitedSeconds = 0;
    private boolean waiting = false;
    private void startWaiting() {
        waitedSeconds = 0;
        waiting = true;
    }


    @Subscribe
    public void onBusDriverPlansActivated(BusDriverPlansActivated busDriverPlansActivated) {
        // Any activation event ends the wait and goes home, whatever sent the request.
        stopWaiting();
        getWorkActivity().showHomeScreen();
    }

    private void stopWaiting(){
        waiting = false;
        waitedSeconds = 0;
    }

    @Subscribe
    public void onBusBusDriverPlansDeactivated(BusDriverPlansDeactivated busDriverPlansDeactivated) {
        // A shift status of -1 goes home; any other value reopens plan choice with type 0.
        if (AppServices.getDriverData().shiftStatus == -1) {
            getWorkActivity().showHomeScreen();
        } else {
            getWorkActivity().showSetTariff(0);
        }

    }


    private void onPlansTimeout() {
        requestSent = false;
        // The timeout is logged to Crashlytics as a non-fatal exception before the progress
        // indicator is hidden and the alert is shown.
        Crashlytics.logException(new RuntimeException(getString(R.string.error_tariff_get_plans)));

        getWorkActivity().hideProgress();
        getWorkActivity().showAlert(getString(R.string.title_value_error), getString(R.string.error_tariff_get_plans));
    }

    @Override
    public void onDestroyView() {
        // Ending the wait here means a tick that arrives after the view is gone cannot reach
        // onPlansTimeout.
        stopWaiting();
        super.onDestroyView();
    }

    @Override
    public boolean isBackHandled() {
        // Back is always handled. It drops any running wait and returns to the plan list with the
        // same tariff type it was opened with.
        stopWaiting();
        getWorkActivity().showSetTariff(tariffType);
        return true;
    }
}
