package ru.aldera.hivetaxidriverapp.ui.order;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.model.RideOrder;

/**
 * Panel of an order whose driver has arrived (status 3) in FOrderWorkTaxi: the free waiting time.
 */
public class VOrderWorkStatArrived extends AppCompatTextView {

    public VOrderWorkStatArrived(Context context) {
        super(context);
    }

    public VOrderWorkStatArrived(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(RideOrder order) {
        setText(String.format("%s %d", getContext().getString(R.string.order_work_free_idle), order.freeWaitMinutes));
    }
}
