/*
 * Shows the entry screen before registration or login. onCreate applies the configured theme,
 * shows show12RegCode and starts a countdown timer. updateButtons decides which button container
 * is visible from BuildConfig.depId, and refreshButtons, tied to the toolbar id, returns to that
 * default layout. The buttons open ActivityRegistration or ActivityLogin, and the timer is
 * cancelled in onDestroy.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.BuildConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityStartRegistration extends AppCompatActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, ActivityStartRegistration.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(starter);
    }

    @InjectView(R.id.show_12_reg_code)
    View show12RegCode;

    @InjectView(R.id.preparing_cont_buttons)
    FrameLayout preparingContButtons;

    @InjectView(R.id.input_cont_buttons)
    FrameLayout inputContButtons;

    @InjectView(R.id.reg_toolbar)
    LinearLayout toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the layout inflates
        // with it.
        int theme = AppServices.getSettings().getThemeResId();
        setTheme(theme);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.f_preparing_for_registration);
        ButterKnife.inject(this);

        show12RegCode.setVisibility(View.VISIBLE);
        restartTimer();
    }

    /**
     * mode becomes the boolean extra mode_login: true from the login button and false from the
     * register button. This screen finishes, so pressing back from the login screen does not
     * return here.
     */
    private void openLogin(boolean mode) {
        Intent intent = new Intent(this, ActivityLogin.class);
        intent.putExtra("mode_login", mode);

        startActivity(intent);
        finish();
    }

    private CountDownTimer timer;

    /**
     * An existing timer is cancelled and started again from its full duration rather than
     * replaced, so only one countdown runs.
     */
    private void restartTimer() {
        if (timer != null) {
            timer.cancel();
            timer.start();
        } else {
            timer = new ShowButtonsTimer(this, 1000, 100);
            timer.start();
        }
    }

    /**
     * Hides the toolbar and shows exactly one container: the input buttons when depId is null,
     * otherwise the preparing buttons. Package visibility lets other classes in this package call
     * it.
     */
    final void updateButtons() {
        toolbar.setVisibility(View.GONE);
        Log.d("conftest", "BuildConfig.depId=" +BuildConfig.depId);

        if (BuildConfig.depId == null) {
            preparingContButtons.setVisibility(View.GONE);
            inputContButtons.setVisibility(View.VISIBLE);
        } else {
            inputContButtons.setVisibility(View.GONE);
            preparingContButtons.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.preparing_reg)
    public void openRegistration() {
        // Unlike openLogin, this does not finish, so pressing back from registration returns here.
        Intent intent = new Intent(this, ActivityRegistration.class);
        startActivity(intent);
    }

    @OnClick(R.id.reg_toolbar)
    public void refreshButtons() {
        updateButtons();
    }

    @OnClick(R.id.preparing_input)
    public void showInputButtons() {
        // Example: with depId set, tapping this swaps to the input buttons and reveals the
        // toolbar. A toolbar tap then runs updateButtons, which hides the toolbar and restores the
        // preparing buttons.
        preparingContButtons.setVisibility(View.GONE);
        inputContButtons.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.preparing_register)
    public void openLoginWithoutMode() {
        openLogin(false);
    }

    @OnClick(R.id.preparing_login)
    public void openLoginWithMode() {
        openLogin(true);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops the countdown from firing after the activity is gone. Nulling the field
        // lets restartTimer build a new timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
