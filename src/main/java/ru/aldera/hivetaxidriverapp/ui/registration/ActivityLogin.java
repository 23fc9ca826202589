/*
 * Runs sign-up or sign-in with one EditText that holds first the phone and then the code.
 * updateState switches the field's mask, hint and visible rows whenever loginState changes, and it
 * must run after onCreate has looked up the views it touches. submitLogin dispatches on the state:
 * it sends the phone through sendPhone or checks the code with verifyDirectRegistration. Server
 * replies come back through callback objects into methods such as onDirectLoginResult. A 60-second
 * LoginCountDownTimer controls the resend row; it is restarted on entering the code step and
 * cancelled when returning to the phone step and in onDestroy.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.ActivityStart;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.BuildConfig;
import ru.aldera.hivetaxidriverapp.model.PhoneCountry;
import ru.aldera.hivetaxidriverapp.network.rest.HRApi;
import ru.aldera.hivetaxidriverapp.network.rest.HRDirectLoginResult;
import ru.aldera.hivetaxidriverapp.ui.views.PhoneTextWatcher;
import ru.aldera.hivetaxidriverapp.util.AuthPrefs;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Sign-up or sign-in by phone ("mode_login" true signs in). State 0: the phone is typed and sent;
 * state 1: the same field takes the SMS code, which can be sent again or asked for by a call. The
 * state and phone are kept in the "loginActivity" preferences, so a restart resumes at the code.
 */
public class ActivityLogin extends AppCompatActivity {

    /**
     * The key into PhoneCountry for flag, dial code and mask. It comes from the saved phone, or
     * else from the first entry of BuildConfig.defaultCountryCodes.
     */
    String selectedCountryCode;
    /**
     * The full number: "+" followed by digits once performLogin builds it, or restored from the
     * "loginActivity" preferences in onCreate.
     */
    String phone;
    /**
     * 0 while the phone is entered. Every check here tests only for 0, so any other value means
     * the code step.
     */
    int loginState = 0;
    /**
     * True signs in and false signs up. The flag picks the title, the action string sent to the
     * server and the rejection message.
     */
    boolean modeLogin;

    EditText loginPhoneCode;
    TextView loginPhoneCodePrefix;
    ImageView loginCountryFlag;
    View loginCountrySelect;
    TextView loginPhoneInfo;
    TextView loginCallInfo;
    View loginResendRow;
    TextView loginCounter;
    View loginResendSms;
    View loginProgress;

    /**
     * The single mask watcher on the field, kept so setEditTextInputMask can remove it before
     * adding the next.
     */
    private PhoneTextWatcher maskWatcher;
    /**
     * Non-null only between startTimer and stopTimer.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the inflated layout uses
        // it.
        setTheme(R.style.Reg);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_login);

        modeLogin = getIntent().getBooleanExtra("mode_login", false);

        loginPhoneCode = (EditText) findViewById(R.id.login_phone_code);
        loginPhoneCodePrefix = (TextView) findViewById(R.id.login_phone_code_prefix);
        loginCountryFlag = (ImageView) findViewById(R.id.login_country_flag);
        loginCountrySelect = findViewById(R.id.login_country_select);
        loginPhoneInfo = (TextView) findViewById(R.id.login_phone_info);
        loginCallInfo = (TextView) findViewById(R.id.login_call_info);
        loginResendRow = findViewById(R.id.login_resend_row);
        loginCounter = (TextView) findViewById(R.id.login_counter);
        loginResendSms = findViewById(R.id.login_resend_sms);
        loginProgress = findViewById(R.id.login_progress);

        ((TextView) findViewById(R.id.login_title)).setText(modeLogin ? R.string.login_mod_login : R.string.login_mod_reg);
        findViewById(R.id.login_back).setOnClickListener(new LoginBackClickListener(this));
        findViewById(R.id.login_info).setOnClickListener(new LoginInfoClickListener(this));
        findViewById(R.id.login_next).setOnClickListener(new LoginNextClickListener(this));
        // Flag, dial prefix and phone info all lead to the same phone action, each through its own
        // listener instance.
        loginCountryFlag.setOnClickListener(new LoginPhoneClickListener(this));
        loginPhoneCodePrefix.setOnClickListener(new LoginPhoneClickListener(this));
        loginPhoneInfo.setOnClickListener(new LoginPhoneClickListener(this));
        loginResendSms.setOnClickListener(new LoginResendClickListener(this));
        findViewById(R.id.login_call).setOnClickListener(new LoginCallClickListener(this));
        loginPhoneCode.setOnEditorActionListener(new LoginEditorListener(this));

        // One row per country the app offers.
        LinearLayout countries = (LinearLayout) loginCountrySelect;
        // Each row shows the country name followed by its dial code, with the flag on the left
        // when PhoneCountry has one. Tapping a row hands that code to CountrySelectListener.
        for (String code : BuildConfig.defaultCountryCodes) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.i_login_country, countries, false);
            row.setText(String.format("%s %s", PhoneCountry.getCountryName(code), PhoneCountry.getDialCode(code)));
            Integer flag = PhoneCountry.getFlagResource(code);
            if (flag != null) row.setCompoundDrawablesWithIntrinsicBounds(flag, 0, 0, 0);
            row.setOnClickListener(new CountrySelectListener(this, code));
            countries.addView(row);
        }

        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = getSharedPreferences("loginActivity", 0);
        phone = prefs.getString("phone", null);
        // A saved state without a saved phone is ignored, so the code step is not resumed with no
        // number to show in login_code_sent.
        loginState = phone != null ? prefs.getInt("loginState", 0) : 0;
        // If no country matches the saved phone, the first default country is used.
        // getCountryByPhone is called twice with the same argument.
        selectedCountryCode = phone != null && PhoneCountry.getCountryByPhone(phone) != null
                ? PhoneCountry.getCountryByPhone(phone) : BuildConfig.defaultCountryCodes[0];

        updateState();
    }

    /**
     * Shows the views of the current state: the phone with its country, or the code with its
     * resend and call choices.
     */
    void updateState() {
        // The country list closes on every state change. The field is cleared because its text
        // means something different in each state.
        loginCountrySelect.setVisibility(View.GONE);
        loginPhoneCode.setText("");
        if (loginState == 0) {
            // Any countdown still running from the code step is cancelled on the way back to the
            // phone.
            stopTimer();
            onCountryChanged();
            loginCountryFlag.setVisibility(View.VISIBLE);
            loginPhoneCodePrefix.setVisibility(View.VISIBLE);
            loginPhoneCodePrefix.setText(String.format("%s ", PhoneCountry.getDialCode(selectedCountryCode)));
            // performLogin later counts this mask's '#' characters to know how many digits the
            // phone needs.
            setEditTextInputMask(PhoneCountry.getPhoneMask(selectedCountryCode));
            loginPhoneCode.setHint(R.string.login_phone_hint);
            loginPhoneInfo.setVisibility(View.GONE);
            loginResendRow.setVisibility(View.GONE);
            // Hides any note left from a requested call.
            setCallInfo("", false);
        } else {
            loginCountryFlag.setVisibility(View.GONE);
            loginPhoneCodePrefix.setVisibility(View.GONE);
            // Four digit slots, matching the length check of 4 in submitLogin.
            setEditTextInputMask("####");
            loginPhoneCode.setHint(R.string.login_code_hint);
            loginPhoneInfo.setText(getString(R.string.login_code_sent, phone));
            loginPhoneInfo.setVisibility(View.VISIBLE);
            loginResendRow.setVisibility(View.VISIBLE);
            // startTimer runs both on a live switch to the code step and when onCreate resumes
            // state 1 from preferences, so the 60 seconds start over after a restart.
            startTimer();
        }
    }

    /**
     * With no flag resource for the code, the previous flag image stays.
     */
    void onCountryChanged() {
        Integer flag = PhoneCountry.getFlagResource(selectedCountryCode);
        if (flag != null) loginCountryFlag.setImageResource(flag);
    }

    void setEditTextInputMask(String mask) {
        // The old watcher goes first, so masks never stack on the field.
        if (maskWatcher != null) loginPhoneCode.removeTextChangedListener(maskWatcher);
        maskWatcher = new PhoneTextWatcher(mask);
        loginPhoneCode.addTextChangedListener(maskWatcher);
    }

    /**
     * Next: in state 0 the phone is sent, in state 1 the code is checked.
     */
    void submitLogin() {
        if (loginState == 0) {
            performLogin();
            return;
        }
        String code = loginPhoneCode.getText().toString();
        // Only the length is checked locally. Example: "12" shows error_code without contacting
        // the server.
        if (code.length() != 4) {
            showError(getString(R.string.error_code));
            return;
        }
        HRApi api = AppServices.getApiService();
        // Without an API service, the error shows before showProgress, so no spinner is left
        // visible.
        if (api == null) {
            showError(getString(R.string.error_servers_reg));
            return;
        }
        showProgress();
        // The progress view stays visible until the reply reaches onDirectLoginResult, which hides
        // it first.
        api.verifyDirectRegistration(phone, code, null, new DirectLoginCallback(this));
    }

    /**
     * Sends the typed phone, once it fills the country's mask, to sign up or sign in.
     */
    void performLogin() {
        String mask = PhoneCountry.getPhoneMask(selectedCountryCode);
        // Every non-digit is stripped from the field. Example: mask "(###) ###-##-##" has 10 '#',
        // so "(555) 123-45-67" passes as "5551234567", and 9 digits would fail.
        String digits = loginPhoneCode.getText().toString().replaceAll("\\D", "");
        if (digits.length() != mask.replaceAll("[^#]", "").length()) {
            showError(getString(R.string.error_phone));
            return;
        }
        // The dial code and digits are joined, every non-digit is stripped, then one "+" is put in
        // front. Example: dial code "+7" with digits "5551234567" gives "+75551234567".
        phone = "+" + (PhoneCountry.getDialCode(selectedCountryCode) + digits).replaceAll("\\D", "");
        sendPhone();
    }

    private void sendPhone() {
        HRApi api = AppServices.getApiService();
        if (api == null) {
            showError(getString(R.string.error_servers_reg));
            return;
        }
        showProgress();
        // modeLogin chooses the action string "login" or "register"; the reply goes to
        // LoginCallback.
        api.directRegistration(phone, modeLogin ? "login" : "register", new LoginCallback(this));
    }

    void resendSms() {
        // Clears any earlier call note before the new SMS request goes out.
        setCallInfo("", false);
        sendPhone();
    }

    void requestCall() {
        HRApi api = AppServices.getApiService();
        if (api == null) {
            showError(getString(R.string.error_servers_reg));
            return;
        }
        showProgress();
        // Uses the stored phone, set by performLogin or restored in onCreate; the reply goes to
        // CallLoginCallback.
        api.verifyloginRequestcallClicker(phone, "voice", new CallLoginCallback(this));
    }

    /**
     * The code was accepted: the new credentials are saved and the app starts again from the
     * launcher screen.
     */
    void onDirectLoginResult(HRDirectLoginResult result) {
        // Progress is hidden first so it is gone whether an error or success follows.
        hideProgress();
        // On error the saved credentials and the "loginActivity" preferences stay untouched, so
        // the user can try the code again.
        if (result.error != null) {
            showError(result.error.message);
            return;
        }
        AuthPrefs prefs = AppServices.getConfig();
        prefs.setIdentity(result.result.identity);
        prefs.setSecret(result.result.secret);
        // Clearing "loginActivity" drops the saved phone and state, so a later visit to this
        // screen starts at the phone step.
        getSharedPreferences("loginActivity", 0).edit().clear().apply();

        // Finishing afterwards removes this screen from the back stack once ActivityStart is
        // launched.
        startActivity(new Intent(this, ActivityStart.class));
        finish();
    }

    /**
     * The server refused the phone: unknown for a sign-in, taken for a sign-up.
     */
    void onLoginRejected() {
        showError(getString(modeLogin ? R.string.login_rejected_unknown : R.string.login_rejected_taken));
    }

    /**
     * In state 1 it goes back to the phone; in state 0 it opens the country list.
     */
    void editPhone() {
        // The state is saved as 0 so a restart opens the phone step. The saved phone stays and
        // selects the country again.
        if (loginState != 0) {
            loginState = 0;
            getSharedPreferences("loginActivity", 0).edit().putInt("loginState", loginState).apply();
            updateState();
        } else {
            // In the phone step the country list toggles open or closed on each call.
            loginCountrySelect.setVisibility(loginCountrySelect.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    void setCallInfo(String text, boolean requested) {
        loginCallInfo.setText(text);
        // When requested is false the call note is hidden, whatever the text.
        loginCallInfo.setVisibility(requested ? View.VISIBLE : View.GONE);
    }

    void showInfo() {
        showMessage(getString(R.string.login_info));
    }

    void showError(String message) {
        showMessage(message);
    }

    private void showMessage(String message) {
        // No dialog is built while the activity is finishing, for example just after
        // onDirectLoginResult calls finish.
        if (!isFinishing()) {
            new AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.ok, null).show();
        }
    }

    void showProgress() {
        loginProgress.setVisibility(View.VISIBLE);
    }

    void hideProgress() {
        loginProgress.setVisibility(View.GONE);
    }

    /**
     * From the code it returns to the phone; from the phone to the start of registration.
     */
    void goBack() {
        // From the code step this goes through editPhone, which saves state 0 and rebuilds the
        // views.
        if (loginState != 0) {
            editPhone();
        } else {
            // Opens the registration start screen and finishes this one, so Back does not return
            // here.
            ActivityStartRegistration.start(this);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system Back key always goes through goBack instead of simply closing the activity.
        goBack();
    }

    private void startTimer() {
        // The old timer is cancelled first, so two countdowns never update loginCounter at once.
        stopTimer();
        loginCounter.setVisibility(View.VISIBLE);
        loginResendSms.setVisibility(View.GONE);
        // 60 seconds in one-second ticks.
        timer = new LoginCountDownTimer(this, 60 * 1000, 1000);
        timer.start();
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled so it cannot call into this activity after it is destroyed.
        stopTimer();
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
