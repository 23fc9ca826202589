package ru.aldera.hivetaxidriverapp.ui.order;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.aldera.lib.tariff.TaximeterFsmState;
import com.hivetaxi.driver.kaptanist.R;

import java.math.BigDecimal;

import ru.aldera.hivetaxidriverapp.network.WSOrderComplete;
import ru.aldera.hivetaxidriverapp.taximeter.TaximeterTrip;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;
import ru.aldera.hivetaxidriverapp.util.TextFormatter;

/**
 * Finish of a trip as swipeable pages: even pages show the total (FOrderWorkFinishTotal), odd pages
 * the check details (FOrderWorkFinishDetails). totalPrice is the amount the driver settles on; it
 * starts at the trip's cost and is changed by the total page.
 */
public class FOrderWorkFinish extends BaseArgsFragment {

    long orderId;
    TaximeterTrip ride;
    BigDecimal totalPrice;

    private ViewPager pager;
    private TextView doneView;

    /**
     * The trip travels as JSON under "ride" with its fsm state under "rideMoney", as on the other
     * finish screens.
     */
    public static BaseArgsFragment newInstance(long orderId, TaximeterTrip ride) {
        return new FOrderWorkFinish()
                .withLong("id", orderId)
                .withString("ride", ride.toJson())
                .withSerializable("rideMoney", ride.fsmState)
                .withViewId(R.layout.f_order_work_finish);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderId = getArguments().getLong("id");
            ride = TaximeterTrip.fromJson(getArguments().getString("ride"));
            ride.fsmState = (TaximeterFsmState) getArguments().getSerializable("rideMoney");
            if (savedInstanceState == null) {
                totalPrice = ride.getCost();
            } else {
                totalPrice = (BigDecimal) savedInstanceState.getSerializable("totalPrice");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("totalPrice", totalPrice);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        doneView = (TextView) view.findViewById(R.id.owf_done);
        doneView.setOnClickListener(new WorkFinishDoneClickListener(this));
        view.findViewById(R.id.owf_previous).setOnClickListener(new WorkFinishPreviousClickListener(this));
        view.findViewById(R.id.owf_next).setOnClickListener(new WorkFinishNextClickListener(this));

        pager = (ViewPager) view.findViewById(R.id.owf_pager);
        pager.setAdapter(new WorkFinishPagerAdapter(this, getChildFragmentManager()));
        // Starts in the middle of the endless page range, on a total page.
        pager.setCurrentItem(500000, false);
        pager.addOnPageChangeListener(new WorkFinishPageChangeListener(this));
        refreshViews();
    }

    /**
     * Shows the settled amount on the done button.
     */
    void refreshViews() {
        if (doneView != null && totalPrice != null) {
            doneView.setText(String.format("%s %s", getString(R.string.owf_done), TextFormatter.formatWithSpaces(totalPrice)));
        }
    }

    /**
     * Completes the order. A settled amount different from the trip's cost goes as the cost
     * correction, as on the final check screen.
     */
    void onDoneClicked() {
        BigDecimal correction = null;
        if (totalPrice != null && ride.getCost() != null) {
            correction = TextFormatter.roundToCents(totalPrice.subtract(ride.getCost()));
            if (correction.signum() == 0) {
                correction = null;
            }
        }
        getWorkActivity().showProgress();
        WSOrderComplete.request(orderId, ride, null, correction);
    }

    void onPreviousPageClicked() {
        pager.setCurrentItem(pager.getCurrentItem() - 1);
    }

    void onNextPageClicked() {
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }

    void onPageChanged() {
        refreshViews();
    }
}
