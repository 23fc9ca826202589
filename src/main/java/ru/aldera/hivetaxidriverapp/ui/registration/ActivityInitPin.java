/*
 * Runs the sign-in flow as fragments swapped in one container: onCreate starts the app services,
 * stops EmptyService, mutes order notifications and shows the callsign screen, and the fragments
 * then call the show, progress and exit methods here. The static OrderNotifier.muted flag is set
 * on entry and cleared by openWork, exitToDummy, the back handler and onDestroy. openWork restarts
 * EmptyService and opens the work screen; the other exits stop the services.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.DummyActivity;
import ru.aldera.hivetaxidriverapp.EmptyService;
import ru.aldera.hivetaxidriverapp.ui.ActivityWork;
import ru.aldera.hivetaxidriverapp.ui.FNewVersion;
import ru.aldera.hivetaxidriverapp.util.AppVersion;
import ru.aldera.hivetaxidriverapp.util.OrderNotifier;

public class ActivityInitPin extends AppCompatActivity {

    @InjectView(R.id.ap_cont_pin)
    FrameLayout contPin;
    @InjectView(R.id.ap_progress_frame)
    FrameLayout progressFrame;

    /**
     * NEW_TASK lets a non-activity context start this; CLEAR_TOP brings an existing instance
     * forward, closing the activities above it.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ActivityInitPin.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_pin);
        ButterKnife.inject(this);

        App.instance.startServices();

        stopService(new Intent(this, EmptyService.class));
        OrderNotifier.muted = true;
        showCallsignScreen();
        OrderNotifier.cancelAllNotifications();
    }

    /**
     * The OK button only dismisses the dialog; a null title leaves it untitled.
     */
    public void showDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.V3OrderDialog).setMessage(message).setCancelable(true).setPositiveButton(R.string.ok, null);
        if (title != null) builder.setTitle(title);
        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        // With an update pending, back leaves at once without asking the fragment.
        if (AppVersion.updateAvailable) exitToDummy();
        else {
            BaseRegFragment fragment = (BaseRegFragment) getSupportFragmentManager().findFragmentById(R.id.ap_cont_pin);
            // The current fragment gets the first chance to handle back; only when there is none,
            // or it declines, does the activity leave the way exitToDummy does.
            if (fragment == null || !fragment.shouldInterceptBack()) {
                OrderNotifier.muted = false;
                App.instance.stopServices();
                startActivity(new Intent(this, DummyActivity.class));
                finish();
            }
        }
    }

    public void exitToDummy() {
        OrderNotifier.muted = false;
        App.instance.stopServices();
        startActivity(new Intent(this, DummyActivity.class));
        finish();
    }

    public void showProgress() {
        progressFrame.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressFrame.setVisibility(View.GONE);
    }

    /**
     * Unlike exitToDummy, this keeps the services started in onCreate running.
     */
    public void openWork() {
        OrderNotifier.muted = false;
        startService(new Intent(this, EmptyService.class));
        startActivity(new Intent(this, ActivityWork.class));
        startActivity(new Intent(this, DummyActivity.class));
        finish();
    }

    public void showCallsignScreen() {
        showFragment(FValidateCallsign.newInstance());
    }

    public void showVersionScreen() {
        showFragment(FNewVersion.newInstance());
    }

    public void showPinScreen() {
        showFragment(FValidatePin.newInstance());
    }

    private void showFragment(Fragment fragment) {
        // commitAllowingStateLoss lets the swap go ahead even after the state has been saved,
        // instead of throwing.
        getSupportFragmentManager().beginTransaction().replace(R.id.ap_cont_pin, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // Keeps the static flag from staying set when the activity is destroyed without going
        // through an exit method.
        OrderNotifier.muted = false;
        super.onDestroy();
    }
}
