/*
 * Text view whose string resource is chosen from the order's status code on each bind.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.model.RideOrder;

/**
 * Status strip of FOrderWorkTaxi: names the order's stage (going to the client or waiting).
 */
public class VOrderWorkStatuses extends AppCompatTextView {

    public VOrderWorkStatuses(Context context) {
        super(context);
    }

    public VOrderWorkStatuses(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only codes 2 and 3 change the text; any other code keeps what was shown, so a view last
     * bound at status 3 still reads as waiting.
     */
    public void bind(RideOrder order) {
        if (order.orderStatus == 2) {
            setText(R.string.order_work_header_go);
        } else if (order.orderStatus == 3) {
            setText(R.string.order_work_header_wait);
        }
    }
}
