/*
 * A smaller variant of the shift switch with the same state and tap logic as StatusView. It
 * inflates the small layout, uses the _bg drawables, and reads a display mode from XML that
 * resizes the body and the label text. A flag guards bus registration, so repeated register or
 * unregister calls have no further effect.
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

public class StatusViewBig extends FrameLayout {

    private boolean active = false;
    /**
     * This is true between a registerBus and the next unregisterBus, and it stops either call from
     * acting twice in a row.
     */
    private boolean registered = false;
    @InjectView(R.id.deactivate_small)
    TextView deactivate;
    @InjectView(R.id.activate_small)
    TextView activate;
    @InjectView(R.id.status_body_small)
    LinearLayout body;


    /**
     * No attribute set is given here, so the body and labels keep the sizes from the inflated
     * layout.
     */
    public StatusViewBig(Context context) {
        super(context);
        initView();
    }

    public StatusViewBig(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        applyAttributes(context, attrs);
    }

    public StatusViewBig(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StatusViewBig);

        for (int i = 0, N = a.getIndexCount(); i < N; ++i) {
            int attr = a.getIndex(i);
            // The index compared here is the position within R.styleable.StatusViewBig.
            switch (attr) {
                // Only the two named modes change anything, and any other string, or none, leaves
                // the inflated sizes; these sizes are in dp, whereas StatusView sets pixels.
                case R.styleable.StatusViewBig_statusMode: // режим отображения
                    String mode = a.getString(attr);
                    if ("phoneBigLand".equals(mode)) {
                        // The height is changed on the body's existing layout params during
                        // construction, before a layout pass reads them.
                        body.getLayoutParams().height = dpToPx(context, 30);
                        activate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                        deactivate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    } else if ("phoneBigLand1200".equals(mode)) {
                        body.getLayoutParams().height = dpToPx(context, 60);
                        activate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                        deactivate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    }
                    break;
            }
        }
        a.recycle();
    }

    private int dpToPx(Context context, int dp) {
        float d = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 30 dp at density 1.5 is 45.5,
        // which gives 45 px.
        return (int) (dp * d + 0.5);
    }

    private void initView() {
        // Inflation comes before binding, and both come before applyAttributes, which writes to
        // the bound views.
        inflate(getContext(), R.layout.status_sw_layout_small, this);
        ButterKnife.inject(this);
    }

    public void registerBus() {
        if (!registered) {
            registered = true;
            App.instance.getBus().register(this);
            // Repainting right after registering matches the view to the current shift status
            // before the next change event.
            updateState();
        }
    }

    @OnClick(R.id.status_view_planshet)
    public void onWorkButtonClicked() {
        // The flag comes only from the show methods, so a tap before the first update posts
        // BusWorkPopup.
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
        if (registered) {
            registered = false;
            App.instance.getBus().unregister(this);
        }
    }


    private void updateState() {
        // A shiftStatus of -1 shows inactive and 1 or 6 shows active; any other value, such as 0,
        // leaves the look and the flag as they were.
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
     * The activate label gets the highlight background and text_good, deactivate turns transparent
     * with white text, and the body takes the enabled background.
     */
    private void showActiveState() {
        active = true;
        deactivate.setTextColor(getStatusColor(R.color.text_white));
        activate.setTextColor(getStatusColor(R.color.text_good));
        body.setBackgroundResource(R.drawable.bg_v2_status_enabled_bg);
        deactivate.setBackgroundResource(R.drawable.transparent);
        activate.setBackgroundResource(R.drawable.bg_v2_status_while_bg);
    }

    /**
     * The roles are swapped: deactivate gets the highlight with text_main, activate turns
     * transparent with white text, and the body takes the disabled background.
     */
    private void showInactiveState() {
        active = false;
        deactivate.setTextColor(getStatusColor(R.color.text_main));
        deactivate.setBackgroundResource(R.drawable.bg_v2_status_while_bg);
        activate.setBackgroundResource(R.drawable.transparent);
        activate.setTextColor(getStatusColor(R.color.text_white));
        body.setBackgroundResource(R.drawable.bg_v2_status_disabled_bg);
    }

}
