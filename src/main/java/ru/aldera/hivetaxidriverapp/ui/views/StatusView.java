/*
 * A two-label work-shift switch that mirrors the driver's shift status. It inflates its layout
 * into itself, binds the labels, then applies an optional text size from XML. After registerBus,
 * each BusDriverInfoChanged repaints it from AppServices driver data, and a tap posts
 * BusWorkFinish while active and BusWorkPopup otherwise.
 */
package ru.aldera.hivetaxidriverapp.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusDriverInfoChanged;
import ru.aldera.hivetaxidriverapp.bus.BusWorkFinish;
import ru.aldera.hivetaxidriverapp.bus.BusWorkPopup;

public class StatusView extends FrameLayout {

    /**
     * Only the two show methods set this flag, so it stays false until the first status update,
     * and a tap before then posts BusWorkPopup.
     */
    private boolean active = false;
    @InjectView(R.id.deactivate)
    TextView deactivate;
    @InjectView(R.id.activate)
    TextView activate;
    @InjectView(R.id.status_body)
    LinearLayout body;


    /**
     * No attribute set is given here, so the XML text size is never applied.
     */
    public StatusView(Context context) {
        super(context);
        initView();
    }

    public StatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        applyAttributes(context, attrs);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StatusView);

        // Only the attributes actually given in XML are visited, and the 12 below is the fallback
        // getDimension returns when the entry has no value.
        for (int i = 0, N = a.getIndexCount(); i < N; ++i) {
            int attr = a.getIndex(i);
            switch (attr) {
                // The index compared here is the position within R.styleable.StatusView, not a
                // resource id.
                case R.styleable.StatusView_statusTextSize: // размер текста
                    float tsize = a.getDimension(attr, 12);
                    // getDimension returns pixels, so the size is set in pixels.
                    activate.setTextSize(TypedValue.COMPLEX_UNIT_PX, tsize);
                    deactivate.setTextSize(TypedValue.COMPLEX_UNIT_PX, tsize);
                    break;
            }
        }
        a.recycle();
    }


    private void initView() {
        // Inflation must come before ButterKnife.inject, which looks up the bound views among the
        // inflated children; both must come before applyAttributes, which writes to those views.
        inflate(getContext(), R.layout.status_sw_layout, this);
        ButterKnife.inject(this);
    }

    /**
     * Repainting right after registering makes the view correct before any change event arrives.
     * No flag records registration here, so pairing this call with unregisterBus is left to the
     * caller.
     */
    public void registerBus() {
        App.instance.getBus().register(this);
        updateState();
    }

    @OnClick(R.id.status_view)
    public void onWorkButtonClicked() {
        if (active) {
            App.instance.getBus().post(new BusWorkFinish());
        } else {
            App.instance.getBus().post(new BusWorkPopup());
        }
    }

    @Subscribe
    public void onBusDriverInfoChanged(BusDriverInfoChanged event) {
        updateState();
    }

    public void unregisterBus() {
        App.instance.getBus().unregister(this);
    }

    private void updateState() {
        // A shiftStatus of -1 shows the inactive look and 1 or 6 the active look; any other value,
        // such as 0, leaves both the look and the flag unchanged.
        switch (AppServices.getDriverData().shiftStatus) {
            case -1:
                showInactiveState();
                break;
            case 1:
            case 6:
                showActiveState();
                break;
        }
    }


    private int getStatusColor(int id) {
        return ContextCompat
                .getColor(getContext(), id);
    }


    /**
     * The activate label gets the highlight background and text_good, the deactivate label turns
     * transparent with white text, and the body takes the enabled background.
     */
    private void showActiveState() {
        active = true;
        deactivate.setTextColor(getStatusColor(R.color.text_white));
        activate.setTextColor(getStatusColor(R.color.text_good));
        body.setBackgroundResource(R.drawable.bg_v2_status_enabled);
        deactivate.setBackgroundResource(R.drawable.transparent);
        activate.setBackgroundResource(R.drawable.bg_v2_status_while);
    }

    /**
     * The roles are reversed: deactivate gets the highlight with text_main, activate turns
     * transparent with white text, and the body takes the disabled background.
     */
    private void showInactiveState() {
        active = false;
        deactivate.setTextColor(getStatusColor(R.color.text_main));
        deactivate.setBackgroundResource(R.drawable.bg_v2_status_while);
        activate.setBackgroundResource(R.drawable.transparent);
        activate.setTextColor(getStatusColor(R.color.text_white));
        body.setBackgroundResource(R.drawable.bg_v2_status_disabled);
    }
}
