/*
 * Pops up an alert for an order in one of two modes, chosen by whether a message extra is present.
 * Without a message it shows the status panel, whose confirm button sends WSOrderUnderway for the
 * order. With a message it shows that text in the alarm panel. A sound starts on creation and
 * stops on destruction.
 */
package ru.aldera.hivetaxidriverapp.ui.window;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.network.WSOrderUnderway;

public class ActivityAlarmAlertStatus extends Activity {
    
    @InjectView(R.id.cont_a_a_a_status)
    LinearLayout contAAAStatus;

    @InjectView(R.id.cont_f_alarm)
    FrameLayout contFAlarm;

    private long orderId;
    private String message;

    public static void launch(Context context, long orderId, String message) {
        context.startActivity(new Intent(context, ActivityAlarmAlertStatus.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("orderId", orderId)
                .putExtra("message", message));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so the inflated layout
        // uses it.
        setTheme(AppServices.getSettings().getThemeResId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_alert_status);
        // Without an intent there is no order to act on, so the screen closes before views are
        // bound.
        if (getIntent() == null) {
            finish();
            return;
        }
        ButterKnife.inject(this);
        this.orderId = getIntent().getLongExtra("orderId", 0);
        this.message = getIntent().getStringExtra("message");
        AppServices.getSoundPlayer().play(7, false);
        if (message == null) {
            this.contAAAStatus.setVisibility(View.VISIBLE);
            this.contFAlarm.setVisibility(View.GONE);
        } else {
            this.contAAAStatus.setVisibility(View.GONE);
            this.contFAlarm.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.alarm_message)).setText(message);
        }
    }
    @OnClick(R.id.alarm_close)
    public void onAlarmClose(){
        finish();
    }
    @OnClick(R.id.order_cancel_ok)
    public void onOrderCancelOkClicked() {
        // In message mode the confirm button only closes the screen and sends no request.
        if (message == null) {
            WSOrderUnderway.request(this.orderId);
        }
        finish();
    }

    @OnClick(R.id.order_cancel_back)
    public void onOrderCancelBackClicked() {
        finish();
    }

    @Override
    public void onDestroy() {
       // Stops the sound started in onCreate, whichever button closed the screen.
       AppServices.getSoundPlayer().stop();
        super.onDestroy();
        ButterKnife.reset(this);
    }
}
