/*
 * Simpler toolbar that inflates work_tabbar_v2, tints its two buttons by theme and forwards their
 * clicks as bus events. show registers it on the app bus. When the isStatusViewBig resource is
 * false, show also registers and shows the embedded status view. statusShown records that step, so
 * onDetach unregisters the status view only when show did register it.
 */
package ru.aldera.hivetaxidriverapp.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusOnHamburgerPressed;
import ru.aldera.hivetaxidriverapp.bus.BusOnOptionButtonPressed;
import ru.aldera.hivetaxidriverapp.util.ResourceUtils;

public class ToolbarV2 extends FrameLayout {
    @InjectView(R.id.work_open_slide_menu)
    ImageView workOpenLMenu;
    @InjectView(R.id.home_call)
    ImageView homeCall;
    @InjectView(R.id.status_view)
    StatusView statusView;

    /**
     * True only between a show call that registered the status view and the next onDetach.
     */
    private boolean statusShown = false;

    public ToolbarV2(Context context) {
        super(context);
        initViews();
    }

    /**
     * Injection comes before readAttributes because that method pads the injected buttons.
     */
    public ToolbarV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        readAttributes(context, attrs);
    }

    public ToolbarV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        readAttributes(context, attrs);
    }

    private void initViews() {
        inflate(getContext(), R.layout.work_tabbar_v2, this);
        ButterKnife.inject(this);
    }

    private void applyTint() {
        int color = AppServices.getSettings().pickByTheme(R.color.text_main, R.color.bg_white);
        ResourceUtils.tintImageView(workOpenLMenu, color);
        ResourceUtils.tintImageView(homeCall, color);
    }

    private int dpToPx(Context context, int dp) {
        // Get the screen's density scale
        final float scale = context.getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dp * scale + 0.5);
    }

    /**
     * For hiveWindowSize "phoneBigLand" both buttons get 16 dp padding on every side. View sizes
     * are left as inflated.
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
                        workOpenLMenu.setPadding(dpToPx(context,16),dpToPx(context,16),dpToPx(context,16),dpToPx(context,16));
                        homeCall.setPadding(dpToPx(context,16),dpToPx(context,16),dpToPx(context,16),dpToPx(context,16));
                    }
                    break;
            }
        }

        a.recycle();
    }

    public void show(final boolean backMode, String title) {
        App.instance.getBus().register(this);
        updateHeader(backMode, title);
        // isStatusViewBig is a resource boolean, so the choice can differ by screen configuration.
        // When it is true, the status view is hidden and its bus registration is skipped.
        if (!getResources().getBoolean(R.bool.isStatusViewBig)) {
            statusView.registerBus();
            statusView.setVisibility(VISIBLE);
            statusShown = true;
        } else {
            statusView.setVisibility(GONE);
        }
    }

    /**
     * backMode and title are ignored; only the theme tint is applied.
     */
    private void updateHeader(final boolean backMode, String title) {
        applyTint();
    }

    /**
     * Always posts the hamburger event, because this toolbar keeps no back mode.
     */
    @OnClick(R.id.work_open_slide_menu)
    public void onLeftMenuClicked() {
        App.instance.getBus().post(new BusOnHamburgerPressed());
    }

    @OnClick(R.id.home_call)
    public void onRightMenuClicked() {
        App.instance.getBus().post(new BusOnOptionButtonPressed());
    }

    /**
     * Bus unregistration pairs with show. The status view is unregistered and hidden only if show
     * registered it, and the flag is then reset so a second call skips that step.
     */
    public void onDetach() {
        App.instance.getBus().unregister(this);
        if (statusShown) {
            statusShown = false;
            statusView.unregisterBus();
            statusView.setVisibility(GONE);
        }
    }
}
