/*
 * Shows the finishing totals of a taximeter trip inside a FOrderWorkFinish parent: the computed
 * cost, the driver's correction against it and, when a rounding bonus or the hasWaiting flag
 * applies, a breakdown of paid amount, bonus and total. onCreate reads the trip from the
 * arguments. onActivityCreated adds an OwftMoneyWatcher when cost changes are allowed and then
 * calls updateTotals, and both button handlers also end in updateTotals. State is shared with the
 * parent through its totalPrice and orderId fields: updateTotals reads them and
 * onRestoreButtonClicked writes totalPrice.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.aldera.lib.tariff.TaximeterFsmState;
import com.hivetaxi.driver.kaptanist.R;

import java.lang.reflect.Field;
import java.math.BigDecimal;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.model.CostChangeMode;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.taximeter.TaximeterTrip;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;
import ru.aldera.hivetaxidriverapp.ui.BaseToolbarFragment;
import ru.aldera.hivetaxidriverapp.ui.views.EditOwftMoney;
import ru.aldera.hivetaxidriverapp.util.DeviceUtils;
import ru.aldera.hivetaxidriverapp.util.TextFormatter;

public class FOrderWorkFinishTotal extends BaseArgsFragment {
    @InjectView(R.id.owft_money)
    EditOwftMoney owftMoney;

    @InjectView(R.id.owft_edit_button)
    ImageView owftEditButton;

    @InjectView(R.id.owft_correct_summ)
    TextView owftCorrectSumm;

    @InjectView(R.id.owft_restore_button)
    ImageView owftRestoreButton;

    @InjectView(R.id.io_beznal_icon)
    ImageView ioBeznalIcon;

    @InjectView(R.id.owft_correct_place)
    LinearLayout owftCorrectPlace;

    @InjectView(R.id.owft_minimum_summ)
    TextView owftMinimumSumm;

    @InjectView(R.id.owft_nal)
    TextView owftNal;

    @InjectView(R.id.owft_nal_value)
    TextView owftNalValue;

    @InjectView(R.id.owft_bonus)
    TextView owftBonus;

    @InjectView(R.id.owft_bonus_value)
    TextView owftBonusValue;

    @InjectView(R.id.owft_total_value)
    TextView owftTotalValue;

    @InjectView(R.id.owft_bonus_separator)
    View owftBonusSeparator;

    @InjectView(R.id.owft_money_container)
    LinearLayout owftMoneyContainer;

    @InjectView(R.id.owft_bonus_container)
    LinearLayout owftBonusContainer;

    @InjectView(R.id.owft_total_container)
    LinearLayout owftTotalContainer;

    /**
     * Set in onCreate from the arguments and read by onActivityCreated, updateTotals and
     * onRestoreButtonClicked, so the fragment must be built through newInstance with a trip.
     * updateTotals also writes back its roundingAmount.
     */
    private TaximeterTrip ride;

    /**
     * The trip is stored as JSON under "ride" and parsed back in onCreate; its fsm state, which the
     * JSON leaves out, travels separately under "rideMoney". The layout id is passed on to the base
     * class.
     */
    public static BaseToolbarFragment newInstance(TaximeterTrip ride) {
        return new FOrderWorkFinishTotal()
                .withString("ride", ride.toJson())
                .withSerializable("rideMoney", ride.fsmState)
                .withViewId(R.layout.f_order_work_finish_total);
    }

    //*********************************************************************
    //  lifecycle methods
    //*********************************************************************

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            ride = TaximeterTrip.fromJson(getArguments().getString("ride"));
            ride.fsmState = (TaximeterFsmState) getArguments().getSerializable("rideMoney");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clear the child fragment manager so it is recreated on the next attach
        try {
            // Reaches the support Fragment's private field by reflection. If no field has that
            // name, the checked exception is rethrown unchecked and detaching throws.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The watcher is added under the same condition that updateTotals uses to enable
        // owftMoney: config allows cost changes and the trip does not use a second check.
        if (!AppServices.getDriverData().config.getCostChangeMode().equals(CostChangeMode.NO)) {
            if (!ride.useSecondCheck) {
                owftMoney.addTextChangedListener(new OwftMoneyWatcher(this));
            }
        }
        updateTotals();
    }

    //*********************************************************************
    // implementation methods
    //*********************************************************************

    final void updateTotals() {
        // Recomputes every displayed amount from ride and the parent's totalPrice. Without a
        // parent, only the payment label and card icon are set.
        FOrderWorkFinish parentFragment;
        BigDecimal cost;
        BigDecimal price;
        BigDecimal correctSumm;
        CostChangeMode mode;
        BigDecimal minimum;
        boolean isBonusUsed;
        BigDecimal totalSumm;

        cost = ride.getCost();
        // Сумма к оплате за вычетом бонусов
        if (ride.roundingAmount != null && ride.roundingAmount > 0) {
            // Amount left to pay after the rounding bonus, floored at zero. With cost 150,
            // roundingAmount 30 gives 120, while roundingAmount 200 gives -50, which is clamped to
            // 0. A null or non-positive amount leaves price equal to cost.
            price = TextFormatter.roundToCents(cost.subtract(BigDecimal.valueOf(ride.roundingAmount)));
            if (price.signum() < 0)
                price = BigDecimal.ZERO;
        } else {
            price = cost;
        }

        // Отображать ли карту
        if (ride.hasWaiting) {// показывать банковскую карту
            // The value colour is set only in this branch; the cash branch leaves it as it was.
            ioBeznalIcon.setVisibility(View.VISIBLE);
            owftNal.setText(R.string.order_pay_cashless);
            owftNalValue.setTextColor(getColorCompat(R.color.text_extra));
        } else {
            ioBeznalIcon.setVisibility(View.GONE);
            owftNal.setText(R.string.owf_cash);
        }

        parentFragment = (FOrderWorkFinish) getParentFragment();

        if (parentFragment != null) {
            // Correction is the parent's totalPrice minus the cost. Against cost 150, totalPrice
            // 180 shows +30, totalPrice 130 shows -20 with its own sign, and an equal totalPrice
            // hides the correction row.
            correctSumm = TextFormatter.roundToCents(parentFragment.totalPrice.subtract(cost));
            owftCorrectPlace.setVisibility(correctSumm.signum() != 0 ? View.VISIBLE : View.GONE);

            if (correctSumm.signum() != 0) { // Если сумма изменена
                String stChange = "" + correctSumm;
                if (correctSumm.signum() > 0)
                    stChange = "+" + stChange;

                owftCorrectSumm.setText(stChange);

            } else {          // Сумма не изменена: проверяем, совпадает ли введённая сумма с рассчитанной
                // With no correction, owftMoney is reset to the cost and refitted to 240dp only
                // when its text differs, so a field that already matches is left untouched.
                String stTotalSumm = cost.toString();
                boolean equalSumms = stTotalSumm.equals(owftMoney.getText().toString().replace("", ""));
                if(!equalSumms){
                    owftMoney.setText( String.format("%s%s", stTotalSumm, "") );
                    owftMoney.fitTextToWidth( dpToPx(240) );
                }
            }

            parentFragment.refreshViews();

            mode = AppServices.getDriverData().config.getCostChangeMode();
            boolean costEdition = !mode.equals(CostChangeMode.NO);
            if (costEdition && !ride.useSecondCheck) {
                // ONLY_MORE shows getCost as the minimum, and any other editable mode shows
                // getTotalCost. The text is the minimum label, a space, the amount and the
                // currency symbol.
                minimum = mode.equals(CostChangeMode.ONLY_MORE) ? ride.getCost() : ride.getTotalCost();
                owftMinimumSumm.setText(String.format("%s %s%s", getString(R.string.minimum), minimum, getCurrencySymbol()));
                owftMinimumSumm.setVisibility(View.VISIBLE);
                owftEditButton.setVisibility(View.VISIBLE);
                owftMoney.setEnabled(true);
            }
            else {
                owftMinimumSumm.setVisibility(View.GONE);
                owftEditButton.setVisibility(View.GONE);
                owftMoney.setEnabled(false);
            }

            isBonusUsed = ride.roundingAmount != null && ride.roundingAmount > 0;

            // With no bonus and no hasWaiting, the paid-amount row and its separator are hidden.
            if (!isBonusUsed && !ride.hasWaiting) {
                // бонусы не использовались и оплата наличными
                owftBonusSeparator.setVisibility(View.GONE);
                owftMoneyContainer.setVisibility(View.GONE);
            } else {
                owftBonusSeparator.setVisibility(View.VISIBLE);
                owftMoneyContainer.setVisibility(View.VISIBLE);
                owftNalValue.setText(TextFormatter.buildStyledMoney(getActivity(), "", price));

                if (isBonusUsed) {// использовались бонусные деньги
                    RideOrder order = AppServices.getDriverData().orderList.findById(parentFragment.orderId);
                    // Clamps the bonus to the order's cost and writes it back into ride, so later
                    // updateTotals calls use the clamped value. price above was computed before
                    // this clamp. The order must exist under the parent's orderId.
                    ride.roundingAmount = Math.min(ride.roundingAmount, order.cost);

                    owftBonusContainer.setVisibility(View.VISIBLE);
                    owftTotalContainer.setVisibility(View.VISIBLE);

                    // Total is paid amount plus bonus: price 120 and bonus 30 give 150.
                    totalSumm = price.add(BigDecimal.valueOf(ride.roundingAmount));

                    owftBonusValue.setText(TextFormatter.buildPlainMoney(getActivity(), TextFormatter.toCents(ride.roundingAmount)));
                    owftTotalValue.setText(TextFormatter.buildPlainMoney(getActivity(), TextFormatter.roundToCents(totalSumm)));
                } else {
                    owftBonusContainer.setVisibility(View.GONE);
                    owftTotalContainer.setVisibility(View.GONE);
                }
            }
        }
    }

// ************************************************************************************************* //
    private float dpToPx(float val){
        // Converts dp using the screen density: 240 at density 2.0 gives 480. Requires an attached
        // activity.
        float scale = this.getActivity().getResources().getDisplayMetrics().density;
        return val * scale;
    }

    //*********************************************************************
    // gui events
    //*********************************************************************

    @OnClick(R.id.owft_restore_button)
    public void onRestoreButtonClicked() {
        // Resetting totalPrice to the cost makes the correction zero, so updateTotals hides the
        // correction row and refills owftMoney with the cost.
        final FOrderWorkFinish parentFragment = (FOrderWorkFinish) getParentFragment();
        if (parentFragment != null)
            parentFragment.totalPrice = ride.getCost(); // вернуть к начальной сумме
        updateTotals();
    }

    @OnClick(R.id.owft_edit_button)
    public void onEditButtonClicked() {
        // Select-all is set before focus is requested, so the whole current amount is selected
        // when the field gains focus and the keyboard opens.
        owftMoney.setSelectAllOnFocus(true);
        owftMoney.requestFocus();
        DeviceUtils.showKeyboard(owftMoney);
    }
}
