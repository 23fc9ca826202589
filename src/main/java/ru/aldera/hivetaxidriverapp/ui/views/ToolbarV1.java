/*
 * Custom toolbar that inflates the work_tabbar layout into itself, binds its children and keeps
 * its status banners in line with app state. Once show registers it on the app bus, events about
 * GPS fixes, connection state, new versions and stand position call the matching update methods.
 * Those methods read the shared App.instance, AppServices and AppVersion objects and toggle
 * visibility or text. The left button's action depends on the backMode flag saved by the last
 * updateHeader call, and both buttons report clicks by posting bus events. onDetach undoes the bus
 * registration, so show and onDetach are expected to come in pairs.
 */
package ru.aldera.hivetaxidriverapp.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.location.Location;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusConnectionStateChanged;
import ru.aldera.hivetaxidriverapp.bus.BusGPSLocation;
import ru.aldera.hivetaxidriverapp.bus.BusHideProgress;
import ru.aldera.hivetaxidriverapp.bus.BusNewVersionAvailable;
import ru.aldera.hivetaxidriverapp.bus.BusOnBackPressed;
import ru.aldera.hivetaxidriverapp.bus.BusOnHamburgerPressed;
import ru.aldera.hivetaxidriverapp.bus.BusOnOptionButtonPressed;
import ru.aldera.hivetaxidriverapp.bus.BusStandsPositionChanged;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.util.AppVersion;
import ru.aldera.hivetaxidriverapp.util.ResourceUtils;
import ru.aldera.hivetaxidriverapp.network.WSConnector;

public class ToolbarV1 extends FrameLayout {
    /**
     * Saved by updateHeader and read by onLeftMenuClicked to choose between a back event and a
     * hamburger event. It is false until the first updateHeader call.
     */
    private boolean backMode;

    @InjectView(R.id.work_header_cont)
    public View workHeaderCont;

    @InjectView(R.id.work_header)
    public TextView workHeader;
    @InjectView(R.id.toolbar_stand_queue)
    public TextView vStandQueue;
    @InjectView(R.id.toolbar_stand_baloon)
    public View vStandBaloon;

    @InjectView(R.id.toolbar_stand_total)
    public TextView vStandTotal;
    @InjectView(R.id.toolbar_stand_name)
    public TextView vStandName;
    @InjectView(R.id.toolbar_stand_placement)
    public View vStandPlacement;

    @InjectView(R.id.work_header_up)
    TextView workHeaderUp;

    @InjectView(R.id.io_pre_time)
    TextView ioPreTime;

    @InjectView(R.id.layot_gps_info)
    LinearLayout layotGpsInfo;
    @InjectView(R.id.i_gps_state_value)
    TextView iGpsStateValue;
    @InjectView(R.id.work_open_slide_menu_alarm)
    View menuAlarm;
    /**
     * Bound to the same view id as the next field, so both names refer to one ImageView.
     */
    @InjectView(R.id.work_open_slide_menu)
    ImageView openMenuButton;
    @InjectView(R.id.work_open_slide_menu)
    ImageView workOpenLMenu;
    @InjectView(R.id.order_info_navi)
    ImageView orderInfoNavi;
    @InjectView(R.id.work_lmenu_button)
    View workLMenuButton;
    /**
     * Shares its id with homeCall, so showOptionsButton and hideOptionsButton also show or hide
     * homeCall.
     */
    @InjectView(R.id.work_open_options_button)
    ImageView workRMenuButton;
    @InjectView(R.id.work_open_options_button)
    ImageView homeCall;
    @InjectView(R.id.layot_connect_info)
    LinearLayout connectInfo;
    @InjectView(R.id.work_tabbar_body)
    LinearLayout tabbarBody;
    @InjectView(R.id.prelum_cont)
    FrameLayout prelumCont;

    @InjectView(R.id.work_tabbar_stat_indicators)
    View vStatIndicators;
    @InjectView(R.id.work_tabbar_stat_sms)
    ImageView vStatSms;
    @InjectView(R.id.work_tabbar_stat_call)
    ImageView vStatCall;
    @InjectView(R.id.ic_parking)
    ImageView icParking;

    @InjectView(R.id.v_1)
    View v1;
    @InjectView(R.id.v_2)
    View v2;

    /**
     * Built without attributes, so the hiveWindowSize adjustments from readAttributes never apply
     * to this instance.
     */
    public ToolbarV1(final Context context) {
        super(context);
        initViews();
    }

    /**
     * Views are inflated and injected before readAttributes because that method resizes and pads
     * injected children. Swapping the two calls would reach null fields.
     */
    public ToolbarV1(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews();
        readAttributes(context, attrs);
    }

    public ToolbarV1(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        readAttributes(context, attrs);
    }

    public void showOptionsButton() {
        workRMenuButton.setVisibility(VISIBLE);
    }

    public void hideOptionsButton() {
        workRMenuButton.setVisibility(GONE);
    }

    private void initViews() {
        // Inflating with this view as the root attaches the layout's views as children, which is
        // what lets ButterKnife.inject find them here.
        inflate(getContext(), R.layout.work_tabbar, this);
        ButterKnife.inject(this);
    }

    /**
     * Registers the toolbar as a bus subscriber before drawing the header, so the subscribe
     * methods below only fire after show. A matching onDetach call has to follow.
     */
    public void show(final boolean backMode, String title) {
        App.instance.getBus().register(this);
        updateHeader(backMode, title);
    }

    /**
     * Can be called again without show to switch the title or mode. Each call also re-checks the
     * GPS, connection and update banners from current state instead of waiting for the next event.
     */
    public void updateHeader(final boolean backMode, String title) {
        workHeader.setText(title);

        updateGpsInfo();
        updateConnectionInfo();
        updateAlarmVisibility();

        this.backMode = backMode;
        // The options button is re-tinted with the theme color on every call. That replaces any
        // white tint set earlier by setThemeBackground.
        updateMenuTint();

        // Outside back mode the left button shows the hamburger icon tinted by the theme. In back
        // mode it gets a theme-specific back drawable and is not re-tinted.
        if (!backMode) {
            int color = AppServices.getSettings().pickByTheme(R.color.text_main, R.color.bg_white);
            openMenuButton.setImageResource(R.drawable.ic_menu_black_24dp);
            ResourceUtils.tintImageView(openMenuButton, color);
        } else {
            openMenuButton.setImageResource(AppServices.getSettings().pickByTheme(R.drawable.back_day,
                    R.drawable.back_night));
        }
    }

    public void setHeaderText(CharSequence text) {
        workHeader.setText(text);
    }

    public void setHeaderTextSize(float textSize) {
        workHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setHeaderTextColor(int color) {
        workHeader.setTextColor(color);
    }

    public void setHeaderTypeface(Typeface typeface) {
        workHeader.setTypeface(typeface);
    }

    public void setHeaderGravity(int gravity) {
        workHeader.setGravity(gravity);
    }

    public void setHeaderUpTextColor(int color) {
        workHeaderUp.setTextColor(color);
    }

    public void setHeaderUpGravity(int gravity) {
        workHeaderUp.setGravity(gravity);
    }

    /**
     * Both overloads also make the upper header line visible, and nothing in this class hides it
     * again.
     */
    public void setHeaderUpText(int resId) {
        workHeaderUp.setText(resId);
        workHeaderUp.setVisibility(VISIBLE);
    }

    public void setHeaderUpText(String text) {
        workHeaderUp.setText(text);
        workHeaderUp.setVisibility(VISIBLE);
    }

    /**
     * Only shows the indicator group; this class has no matching hide method.
     */
    public void showStatIndicators() {
        vStatIndicators.setVisibility(VISIBLE);
    }

    public void setSmsIcon(int resId) {
        vStatSms.setImageResource(resId);
    }

    public void setCallIcon(int resId) {
        vStatCall.setImageResource(resId);
    }

    /**
     * Pairs with the registration in show. After it, bus events no longer refresh this toolbar.
     */
    public void onDetach() {
        App.instance.getBus().unregister(this);
    }

    private void updateGpsInfo() {
        // lastLocation may be null before any fix arrives, and the check below covers that case.
        Location location = App.instance.getLocationManager().lastLocation;
        // no fix, or accuracy worse than twice the allowed limit
        boolean noLocation = location == null || location.getLatitude() == 0 ||
                location.getAccuracy() >= App.instance.getLocationManager().maxAccuracy * 2;
        // A latitude of exactly 0 also counts as no fix. With maxAccuracy 50, an accuracy of 100 m
        // or more shows the bg_danger banner, while 99 m hides it.
        if (noLocation) {
            layotGpsInfo.setVisibility(View.VISIBLE);
            layotGpsInfo.setBackgroundResource(R.color.bg_danger);
            iGpsStateValue.setText(R.string.no_connection_with_satellites);
        } else {
            layotGpsInfo.setVisibility(View.GONE);
        }
    }

    private void updateMenuTint() {
        int color = AppServices.getSettings().pickByTheme(R.color.text_main, R.color.bg_white);
        ResourceUtils.tintImageView(workRMenuButton, color);
    }

    /**
     * Sets the tabbar body background and forces white header text and white button tints. Later
     * updateHeader calls re-tint the options button, and outside back mode the left button too, so
     * call this after show or updateHeader to keep the white look.
     */
    public void setThemeBackground(int resId) {
        tabbarBody.setBackgroundResource(resId);

        int textColor = ResourceUtils.getColorFromRes(R.color.text_white);
        workHeader.setTextColor(textColor);
        ResourceUtils.tintImageView(openMenuButton, R.color.text_white);
        ResourceUtils.tintImageView(workRMenuButton, R.color.text_white);
    }

    @Subscribe
    public void onBusGPSLocation(final BusGPSLocation busGPSLocation) {
        updateGpsInfo();
    }

    @Subscribe
    public void onBusConnectionStateChanged(BusConnectionStateChanged event) {
        updateConnectionInfo();
    }

    /**
     * While the socket client is not in STATE_READY, each call posts BusHideProgress and shows the
     * connection banner. Every connection-state event received while offline therefore posts
     * another hide request.
     */
    private void updateConnectionInfo() {
        if (AppServices.getWsClient().connectionState != WSConnector.STATE_READY) {
            App.instance.getBus().post(new BusHideProgress());
            connectInfo.setVisibility(View.VISIBLE);
        } else {
            connectInfo.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onBusNewVersionAvailable(BusNewVersionAvailable event) {
        updateAlarmVisibility();
    }

    private void updateAlarmVisibility() {
        // The badge is only re-read on show, on updateHeader and on BusNewVersionAvailable, so a
        // later change to latestVersion shows up only after one of these.
        menuAlarm.setVisibility(AppVersion.latestVersion != null ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.work_open_slide_menu)
    public void onLeftMenuClicked() {
        // Uses the mode stored by the last updateHeader call. Before any updateHeader it always
        // posts the hamburger event.
        if (backMode) {
            App.instance.getBus().post(new BusOnBackPressed());
        } else {
            App.instance.getBus().post(new BusOnHamburgerPressed());
        }
    }

    /**
     * Only posts an event; the toolbar itself opens no menu.
     */
    @OnClick(R.id.work_open_options_button)
    public void onOptionButtonClicked() {
        App.instance.getBus().post(new BusOnOptionButtonPressed());
    }

    /**
     * The container is made visible for any order, but the text changes only for cancelled orders.
     * reserveTimeText is preferred over reserveDateTimeText. If both are null, the previous text stays.
     */
    public void showPreliminaryTime(long orderId){
        // The result of findById is used without a check, so orderId must belong to an order in
        // the driver's list.
        final RideOrder ro = AppServices.getDriverData().orderList.findById(orderId);

        prelumCont.setVisibility(View.VISIBLE);
        // The text is replaced only when the order's preorder flag is set. Otherwise the container
        // still appears with whatever ioPreTime showed before.
        if (ro.preorder) {
            String reserveTimeText     = ro.reserveTimeText, reserveDateTimeText = ro.reserveDateTimeText;
            if (reserveTimeText != null) {
                ioPreTime.setText(reserveTimeText);
            } else if (reserveDateTimeText != null) {
                ioPreTime.setText(reserveDateTimeText);
            }
        }
    }

    /**
     * Requires driver mode 1 and, in addition, either at least one order or a known stand.
     */
    private boolean isStandMode(){
        // A parkingPosition id of -1 means no stand is assigned. With shift status 1, that still
        // counts as stand mode whenever the order list is non-empty.
        return AppServices.getDriverData().shiftStatus == 1
                && (!AppServices.getDriverData().orderList.getAllOrders().isEmpty() || AppServices.getDriverData().parkingPosition.id != -1);
    }

    @SuppressLint("DefaultLocale")
    public void updateStandView() {
        // Outside stand mode the plain header title comes back. Inside it, the stand block
        // replaces the title.
        if (!isStandMode()) {
            vStandPlacement.setVisibility(View.GONE);
            workHeader.setVisibility(View.VISIBLE);
        }
        else{
            vStandPlacement.setVisibility(View.VISIBLE);
            workHeader.setVisibility(View.GONE);

            vStandName.setText(AppServices.getDriverData().parkingPosition.name);
            // Position and queue size go into separate views: position 3 and queue size 7 give "3"
            // and " | 7". String.format uses the default locale here.
            vStandQueue.setText(String.format("%d", AppServices.getDriverData().parkingPosition.position));
            vStandTotal.setText(String.format(" | %d", AppServices.getDriverData().parkingPosition.queueSize));

            // An id of -1 here means stand mode came from having orders rather than a stand. In
            // that case the balloon and v2 hide and v1 shows, while the name and counts are still
            // written from parkingPosition.
            boolean empty = AppServices.getDriverData().parkingPosition.id == -1;
            vStandBaloon.setVisibility(empty ? View.GONE : View.VISIBLE);
            v1.setVisibility(empty ? View.VISIBLE : View.GONE);
            v2.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 36 dp at density
     * 1.33 gives 47.88 + 0.5 = 48.38, so 48 px instead of the truncated 47.
     */
    private int dpToPx(Context context, int dp) {
        // Get the screen's density scale
        final float scale = context.getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dp * scale + 0.5);
    }

    /**
     * Walks only the attributes actually set in XML. For hiveWindowSize "phoneBigLand" it shrinks
     * the header container and the left button to 36 dp and gives both buttons 8 dp padding on
     * every side; any other value leaves the inflated layout as it is.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HiveToolbar);
        final int N = a.getIndexCount();

        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);

            switch (attr) {
                case R.styleable.HiveToolbar_hiveWindowSize:
                    String windowSizeDpi = a.getString(attr);
                    if ("phoneBigLand".equals(windowSizeDpi)) {
                        // Layout params are edited in place while still inside the constructor, so
                        // the first layout pass uses the new sizes.
                        workHeaderCont.getLayoutParams().height = dpToPx(context, 36);
                        ViewGroup.LayoutParams lp = workOpenLMenu.getLayoutParams();
                        lp.height = dpToPx(context, 36);
                        lp.width = dpToPx(context, 36);
                        workOpenLMenu.setPadding(dpToPx(context,8),dpToPx(context,8),dpToPx(context,8),dpToPx(context,8));
                        // homeCall is the options button, so this pads the right-hand button
                        // rather than a separate view.
                        homeCall.setPadding(dpToPx(context,8),dpToPx(context,8),dpToPx(context,8),dpToPx(context,8));
                    }
                    if ("planhetW1200".equals(windowSizeDpi)) {
                    }
                    break;
            }
        }

        // The TypedArray must be recycled after reading, and it is released only once every
        // attribute has been handled.
        a.recycle();
    }

    @Subscribe
    public void onBusStandsPositionChanged(BusStandsPositionChanged event) {
        // Stand position changes refresh only the stand block; the other banners keep their
        // current state.
        updateStandView();
    }
}
