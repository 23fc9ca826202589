/*
 * Decides the driver app's first screen at launch. An unfinished registration found in the
 * "regstate" preferences goes straight back to registration. Otherwise the start layout is shown
 * while ServerManager resolves the server list. ActivityStartCallback then calls back into
 * openNextScreen on success or openRegistration on error. Every routing path starts the next
 * activity through the application context and then finishes this one, so the start screen never
 * stays on the back stack.
 */
package ru.aldera.hivetaxidriverapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.hivetaxi.driver.kaptanist.R;

import java.util.List;

import ru.aldera.hivetaxidriverapp.ui.ActivityStartHivetaxiDriverapp;
import ru.aldera.hivetaxidriverapp.ui.ActivityWork;
import ru.aldera.hivetaxidriverapp.ui.registration.ActivityInitPin;
import ru.aldera.hivetaxidriverapp.ui.registration.ActivityRegistration;
import ru.aldera.hivetaxidriverapp.ui.registration.ActivityStartRegistration;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityStart extends AppCompatActivity {
    /**
     * Needs no extras; any caller context can start it, and the next screen is chosen again each
     * time.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ActivityStart.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Application id check, true only for that particular build
        if ("ru.aldera.hivetaxidriverapp".equals("com.hivetaxi.driver.kaptanist")) {
            // In this branch the routing depends only on server URLs stored in config; the network
            // is not asked.
            List<String> serverList = AppServices.getConfig().getLocalServers();
            if (serverList != null && serverList.size() > 0) {
                openNextScreen();
            } else {
                ActivityStartHivetaxiDriverapp.launch(this);
                finish();
            }
        } else {
            // Returns early so that no layout is inflated and no server request is made for an
            // activity that is about to finish.
            if (hasRegState()) {
                ActivityRegistration.start(this.getApplicationContext());
                finish();
                return;
            }

            setContentView(R.layout.activity_start);

            final ServerManager serverManager = AppServices.getServerList();

            // The callback holds this activity and later calls openNextScreen or openRegistration,
            // which finish it.
            serverManager.requestServers(new ActivityStartCallback(this));
        }
    }

    /**
     * Only the presence of the "state" key counts; its stored value is not read here.
     */
    private boolean hasRegState() {
        return App.instance.getSharedPreferences("regstate", MODE_PRIVATE).contains("state");
    }

    final void openRegistration() {
        ActivityStartRegistration.start(this.getApplicationContext());
        finish();
    }

    /**
     * Routing order: no stored credentials leads to registration; otherwise, when getOther() is
     * "car" and the App services are not yet running, the PIN screen comes first; everything else
     * goes to ActivityWork with this activity's intent forwarded.
     */
    final void openNextScreen() {
        if (AppServices.getConfig().hasCredentials() == false) {
            ActivityStartRegistration.start(this.getApplicationContext());
        } else {
            if (AppServices.getConfig().getOther().equals("car") && App.servicesStarted == false) {
                ActivityInitPin.start(this.getApplicationContext());
            } else {
                ActivityWork.start(this.getApplicationContext(), this.getIntent());
            }
        }

        // Runs on every branch, so exactly one next screen is started and this activity is closed.
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the default font set up in App.onCreate through
        // CalligraphyConfig apply to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
