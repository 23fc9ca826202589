/*
 * Builds the details page from the parent FOrderWorkFinish's trip rather than from its own
 * arguments. Each item of the trip's settlement check becomes one VDetailLine in a vertical list.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.network.models.WS_TariffCheck;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;

/**
 * Details page of FOrderWorkFinish: one line per item of the trip's settlement check.
 */
public class FOrderWorkFinishDetails extends BaseArgsFragment {

    public static FOrderWorkFinishDetails newInstance(long orderId) {
        FOrderWorkFinishDetails fragment = new FOrderWorkFinishDetails();
        fragment.withLong("id", orderId).withViewId(R.layout.f_order_work_finish_details);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayout list = (LinearLayout) getView().findViewById(R.id.owfd_list);
        // Clears rows left from an earlier creation of the view, so building the page again does
        // not duplicate lines.
        list.removeAllViews();
        FOrderWorkFinish parent = (FOrderWorkFinish) getParentFragment();
        // Any link from the parent down to the details list may be missing. With any of them null,
        // the page stays empty.
        if (parent != null && parent.ride != null && parent.ride.settlementCheck != null
                && parent.ride.settlementCheck.details != null) {
            for (WS_TariffCheck.Item item : parent.ride.settlementCheck.details) {
                VDetailLine line = new VDetailLine(list.getContext());
                // Units become text only when present. Passing null here avoids String.valueOf
                // turning a missing value into the word "null".
                line.setDetail(item.title, item.units != null ? String.valueOf(item.units) : null, item.value);
                list.addView(line);
            }
        }
    }
}
