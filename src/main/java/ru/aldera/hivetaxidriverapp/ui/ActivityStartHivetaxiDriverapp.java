/*
 * Runs the PIN entry screen. A four-digit code is parsed as an organization code and sent to the
 * default server to fetch connection URLs. applyConnections sorts those URLs by priority, stores
 * them as both the server list and the local servers, and hands control to ActivityStart.
 * showPinError resets the field and reports a rejected code in a dialog. The back button and the
 * toolbar back view both leave through closeApp.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import ru.aldera.hivetaxidriverapp.ActivityStart;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppConfig;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.DummyActivity;
import ru.aldera.hivetaxidriverapp.UrlPriorityComparator;
import ru.aldera.hivetaxidriverapp.network.rest.CentralConnectionsResult;

public class ActivityStartHivetaxiDriverapp extends AppCompatActivity {

    @InjectView(R.id.ap_progress_frame)
    FrameLayout progressFrame;
    @InjectView(R.id.pin_value)
    EditText pinValue;

    /**
     * NEW_TASK lets a non-activity context start this screen, and CLEAR_TASK drops any activities
     * already in the task so that this screen becomes its root.
     */
    public static void launch(Context context) {
        Intent starter = new Intent(context, ActivityStartHivetaxiDriverapp.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(AppServices.getSettings().getThemeResId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_preparing_hivetaxi_driverapp);
        ButterKnife.inject(this);
        App.instance.getBus().register(this);
    }

    final void applyConnections(List<CentralConnectionsResult.URL> urls) {
        // A result that arrives after the screen has begun finishing is ignored.
        if (isFinishing())
            return;

        // Sorting happens in place on the caller's list, and mainUrls keeps that sorted order.
        if(urls.size() > 1)
            Collections.sort(urls, new UrlPriorityComparator(this));
        final List<String> mainUrls = new ArrayList<>();
        for(CentralConnectionsResult.URL url : urls){
            mainUrls.add(url.url);
        }

        AppServices.getServerList().setServerUrls(mainUrls);
        AppServices.getConfig().setLocalServers(mainUrls);

        hideProgress();
        ActivityStart.launch(ActivityStartHivetaxiDriverapp.this);
        ActivityStartHivetaxiDriverapp.this.finish();
    }

    private void loadConnections(int org_code) {
        // hideProgress is called only from applyConnections and showPinError, so the frame stays
        // visible until one of them runs.
        progressFrame.setVisibility(View.VISIBLE);
        AppServices.getRestApi(AppConfig.DEFAULT_SERVER)
                .getConnectionsOrgCode(org_code, new CentralConnectionsCallback(this));
    }

    private void hideProgress() {
        progressFrame.setVisibility(View.GONE);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onDestroy() {
        ButterKnife.reset(this);
        App.instance.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        closeApp();
    }

    @OnClick(R.id.send_pin)
    public void sendPin(){
        String code = pinValue.getText().toString().trim();

        // Example: "0042" passes the length check and parses to org code 42. "12a4" also has
        // length 4, but parseInt throws and the same length error is shown.
        if(code.length() != 4) {
            pinValue.setError(getString(R.string.error_lenght_code));
        }else {
            try {
                loadConnections(Integer.parseInt(code));
            }catch (Exception ignored){
                pinValue.setError(getString(R.string.error_lenght_code));
            }
        }
    }

    @OnClick(R.id.reg_toolbar_back)
    public void closeApp() {
        // The back button and the toolbar back view both end here, handing off to DummyActivity
        // before this screen finishes.
        startActivity(new Intent(this, DummyActivity.class));
        finish();
    }

    final void showPinError(){
        hideProgress();
        pinValue.setText("");
        pinValue.setError(null);
        showMessage(getString(R.string.title_value_error), getString(R.string.message_error_code));
    }

    private void showMessage(String title, String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(ActivityStartHivetaxiDriverapp.this,
                R.style.V3OrderDialog)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, null);

        // A null title gives a message-only dialog. The OK button has no listener, so it only
        // dismisses the dialog.
        if (title != null)
            dialog.setTitle(title);

        dialog.create().show();
    }
}
