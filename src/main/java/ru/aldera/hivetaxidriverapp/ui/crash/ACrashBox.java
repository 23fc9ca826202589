/*
 * Shows one ServerError's code and message in its own activity, then closes on a tap or after a
 * countdown. start serializes the error to JSON in the "error" extra, and onCreate parses it back
 * into the two text views, with code -1 as a fallback. While open, the activity is registered on
 * the app bus, and each BusUPDSeconds event counts down leftSeconds. onDestroy unregisters from
 * the bus and clears the injected views.
 */
package ru.aldera.hivetaxidriverapp.ui.crash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.bus.BusUPDSeconds;
import ru.aldera.hivetaxidriverapp.network.models.ServerError;

public class ACrashBox extends Activity{

    // the box closes itself after five ticks
    private int leftSeconds = 5;
    @InjectView(R.id.code) TextView code;
    @InjectView(R.id.message) TextView message;

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because callers such as CrashListListener pass a
     * non-activity context, and Android refuses to start an activity from one without this flag.
     */
    public static void start(Context context, ServerError err ) {
        Intent starter = new Intent(context, ACrashBox.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter.putExtra("error", new Gson().toJson(err)));
    }

    @Subscribe
    public void onBusUPDSeconds(BusUPDSeconds ignored) {
        // Each tick removes one second, so with the starting value of 5 the fifth event finishes
        // the activity; the test is for exactly zero.
        leftSeconds--;
        if( leftSeconds == 0 ) finish();
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crash);

        // With no intent the activity finishes before registering on the bus or injecting views.
        if (getIntent() == null) {
            finish();
        } else {
            App.instance.getBus().register(this);

            ButterKnife.inject(this);

            String errorString = getIntent().getStringExtra("error");
            // A missing extra shows the generic server access error text and code -1.
            if( errorString == null ) {
                message.setText(getString(R.string.central_server_access_error));
                code.setText(String.format("%d", -1));
            } else {

                ServerError serverError = new Gson().fromJson(errorString, ServerError.class );

                // If Gson yields no object, the raw extra text is shown as the message, with code
                // -1.
                if( serverError == null ) {
                    message.setText(errorString);
                    code.setText(String.format("%d", -1));
                } else {

                    // The code is printed as a plain integer.
                    code.setText(String.format("%d", serverError.code));
                    message.setText(serverError.message);
                }
            }

        }

    }

    @OnClick(R.id.order_cancel_back)
    public void onCloseClick() {
        finish();
    }

    @Override
    public void onDestroy() {
        // The bus is unregistered first so that no tick reaches an activity whose views have been
        // cleared.
        App.instance.getBus().unregister(this);
        ButterKnife.reset(this);
        super.onDestroy();
    }
}
