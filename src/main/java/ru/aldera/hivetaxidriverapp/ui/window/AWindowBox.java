/*
 * Shows a small window for one order where the driver can switch the order's idle timer or jump to
 * the taximeter screen. The order id and the parent app id come from extras parsed in onNewIntent,
 * and the order is looked up in the driver's order list. Opening the window asks EmptyService to
 * disable the window taximeter, and pausing asks it to re-enable it unless toTaximetr left first.
 * The idle label and icon follow the order's taximeter state, with state 3 meaning idle.
 */
package ru.aldera.hivetaxidriverapp.ui.window;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.DummyActivity;
import ru.aldera.hivetaxidriverapp.EmptyService;
import ru.aldera.hivetaxidriverapp.model.DriverData;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.taximeter.TariffStrategy;
import ru.aldera.hivetaxidriverapp.taximeter.TaximeterRegistry;
import ru.aldera.hivetaxidriverapp.util.ResourceUtils;
import ru.aldera.hivetaxidriverapp.ui.ActivityWork;

public class AWindowBox extends AppCompatActivity {

    @InjectView(R.id.icon_idle)
    ImageView iconIdle;

    @InjectView(R.id.set_idle)
    TextView setIdle;

    @InjectView(R.id.cont_set_idle)
    LinearLayout contSetIdle;

    /**
     * Order shown by this window; stays 0 when the launch intent lacks the orderId_box extra.
     */
    private long orderId;
    private String parentAppId;
    /**
     * Cleared only by toTaximetr, so onPause does not re-enable the window taximeter on that exit.
     */
    private boolean restoreOnPause = true;
    /**
     * Idle state as last drawn by updateIdleView; onIdleItem compares it with the live state to
     * catch changes made elsewhere.
     */
    private boolean idleOff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_window_box);
        ButterKnife.inject(this);
        // The launch intent goes through the same extras parsing as later intents, so orderId and
        // parentAppId are set before the idle view is drawn.
        if(getIntent() != null) onNewIntent(getIntent());
        disableWindowTaximetr("home");
        updateIdleView();
    }

    /**
     * Allows the toggle unless a fix with accuracy under 30 m shows more than 15 km/h while idle
     * is off. For example, accuracy 10 and speed 20 with idle off gives false, while a missing or
     * coarse fix always allows it.
     */
    private boolean canToggleIdle(){
        boolean res = true;
        Location first = App.instance.getLocationManager().lastLocation;
        if(first != null && (first.getAccuracy() < 30)) {
            if (App.instance.getLocationManager().getSpeedKmh() > 15 && isIdleOff())
                res = false;
            else if (App.instance.getLocationManager().getSpeedKmh() <= 15)
                res = true;
        }
        return res;
    }

    @OnClick(R.id.cont_set_idle)
    public void onIdleItem(){
        // The state changed since the view was drawn, so this tap only refreshes the view instead
        // of toggling.
        if(idleOff != isIdleOff()){
            updateIdleView();
            return;
        }
       if(!canToggleIdle()){
            Toast toastError = Toast.makeText(this, R.string.window_error_edit_idle, Toast.LENGTH_LONG);
            toastError.setGravity(Gravity.CENTER, 0, -200);
            toastError.show();
            return;
        }
        DriverData app = AppServices.getDriverData();
        RideOrder order = app.orderList.findById(orderId);
        if (order != null) {
            // A true result means no taximeter exists under the route key and nothing was changed;
            // otherwise the continuation taximeter is marked finished here as well.
            if(toggleOrderIdle(order)){
                return;
            }else{
                TariffStrategy t = TaximeterRegistry.getInstance().getTaximeter(order.getContinuationKey());
                if(t != null) t.setFinished(true);
            }
        }
    }
    /**
     * Marks the route-key and continuation-key taximeters finished, then reports the route
     * taximeter's state in a toast and redraws the idle view. Returns true only when no route
     * taximeter is registered, in which case it does nothing.
     */
    private boolean toggleOrderIdle(RideOrder order){
        TariffStrategy tariffStrategy = TaximeterRegistry.getInstance().getTaximeter(order.getRouteKey());
        if (tariffStrategy == null) return true;
        tariffStrategy.setFinished(true);
        TariffStrategy t = TaximeterRegistry.getInstance().getTaximeter(order.getContinuationKey());
        if(t != null) t.setFinished(true);
        // state 3 is the idle state
        Toast toast = Toast.makeText(this,
                tariffStrategy.getState() == 3 ? R.string.idle_timer_on : R.string.idle_timer_off,
                Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, -200);
        toast.show();
        updateIdleView();
        return false;
    }

    private void updateIdleView(){
        idleOff = isIdleOff();
        // The views are null after ButterKnife.reset in onDestroy, so the cached flag is still
        // updated but nothing is drawn.
        if(setIdle != null && iconIdle != null) {
            if (idleOff) {
                setIdle.setText(getString(R.string.window_on_idle_text));
                iconIdle.setImageDrawable(ResourceUtils.loadVectorDrawable(R.drawable.ic_window_idle_of));
            } else {
                setIdle.setText(getString(R.string.window_of_idle_text));
                iconIdle.setImageDrawable(ResourceUtils.loadVectorDrawable(R.drawable.ic_window_idle_on));
            }
        }
    }
    /**
     * Looks up the taximeter by the order's main key, not its route key. Returns false when the
     * order or its taximeter is missing, the same result as the idle state.
     */
    private boolean isIdleOff(){
        boolean off = false;
        DriverData app = AppServices.getDriverData();
        RideOrder order = app.orderList.findById(orderId);
        if (order != null) {
            final TariffStrategy tariffStrategy = TaximeterRegistry.getInstance().getTaximeter(order.getKey());
            if (tariffStrategy != null) {
                off = tariffStrategy.getState() != 3;
            }
        }
        return off;
    }
    @OnClick(R.id.window_close)
    public void windowClose() {
        Intent startMain = new Intent(AWindowBox.this, DummyActivity.class);
        startActivity(startMain);
        finish();
    }

    @OnClick(R.id.to_taximetr)
    public void toTaximetr() {
        // Must be cleared before finish so onPause skips enableWindowTaximetr on this path.
        restoreOnPause = false;
        Intent intent = new Intent(AWindowBox.this, ActivityWork.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        Intent startMain = new Intent(AWindowBox.this, DummyActivity.class);
        startActivity(startMain);
        finish();
    }

    private void disableWindowTaximetr(String appId) {
        Intent serviceIntent = new Intent(AWindowBox.this, EmptyService.class);
        serviceIntent.putExtra("enabledWindowTaximetr", false);
        serviceIntent.putExtra("appIdParent", appId);
        startService(serviceIntent);
    }

    @Override
    protected void onPause() {
        // Falls back to home when no appIdParent extra was supplied, the same value passed when
        // the window opened.
        if (parentAppId == null)
            parentAppId = "home";
        if (restoreOnPause) {
            enableWindowTaximetr();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    private void enableWindowTaximetr() {
        Intent serviceIntent = new Intent(AWindowBox.this, EmptyService.class);
        serviceIntent.putExtra("enabledWindowTaximetr", true);
        serviceIntent.putExtra("appIdParent", parentAppId);
        startService(serviceIntent);
    }
    @Override
    public void onNewIntent(Intent  intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // A bundle without these keys resets orderId to 0 and parentAppId to null.
            orderId = bundle.getLong("orderId_box", 0);
            parentAppId = bundle.getString("appIdParent");
        }
    }

    /**
     * The extra keys must match those read in onNewIntent; NEW_TASK is needed when the context is
     * not an activity.
     */
    public static void launch(Context context, long orderId, String appId) {
        context.startActivity(new Intent(context, AWindowBox.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("orderId_box", orderId)
                .putExtra("appIdParent", appId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets its font settings apply to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
