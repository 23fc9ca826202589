/*
 * Text view whose whole content comes from bind; it keeps no order reference.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import ru.aldera.hivetaxidriverapp.model.RideOrder;

/**
 * Panel of an assigned order (status 2) in FOrderWorkTaxi: the pickup address.
 */
public class VOrderWorkStatAssigned extends AppCompatTextView {

    public VOrderWorkStatAssigned(Context context) {
        super(context);
    }

    public VOrderWorkStatAssigned(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call replaces the text with startAddress alone, so the view shows only what the last
     * bound order held.
     */
    public void bind(RideOrder order) {
        setText(order.startAddress);
    }
}
