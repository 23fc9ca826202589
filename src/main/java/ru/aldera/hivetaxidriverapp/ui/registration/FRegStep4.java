/*
 * Fourth registration step: the driver types the 4-character code sent to their phone, and the
 * fragment sends it with the driver id kept in the host activity's state. It reads registration
 * settings from the host in onCreate, binds views and input watchers in onCreateView, then applies
 * the code mask and phone text in onActivityCreated. When the code does not arrive, the error link
 * reveals two options, asking again by SMS or by voice call. Both go through initDriverReSubmit
 * and share one 30-second resend timer, which onDestroyView cancels.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.ui.views.PhoneTextWatcher;
import ru.aldera.hivetaxidriverapp.util.DeviceUtils;

/**
 * Шаг регистрации 4
 * <p>
 * Отправка SMS кода из формы ввода телефона для авторизации водителя, регистрация номера телефона
 */
public class FRegStep4 extends ru.aldera.hivetaxidriverapp.ui.registration.common.BaseRegistrationFragment {
    private RegData regData;
    @InjectView(R.id.edit_step_tree_code)
    EditText editStepTreeCode;
    @InjectView(R.id.reg_step_tree_phone_info)
    TextView regStepTreePhoneInfo;
    @InjectView(R.id.reg_login_counter)
    TextView loginCounter;
    @InjectView(R.id.reg_resent_sms)
    ImageView loginResendSms;

    @InjectView(R.id.reg_error_sms)
    TextView regErrorSms;
    @InjectView(R.id.reg_block_error_left)
    FrameLayout regBlockErrorLeft;
    @InjectView(R.id.reg_block_error_right)
    FrameLayout regBlockErrorRight;
    @InjectView(R.id.reg_text_resent_sms)
    TextView regTextResentSms;
    @InjectView(R.id.send_step_tree_code)
    Button sendStepTreeCode;


    public static FRegStep4 newInstance() {
        return new FRegStep4();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be ActivityRegistration, and regData then refers to the
        // same settings object that the activity state holds.
        regData = ((ActivityRegistration) getActivity()).state.settings;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.f_reg_step_4, container, false);
        ButterKnife.inject(this, result);
        // These listeners are attached only after ButterKnife.inject, because the fields are null
        // until injection fills them.
        editStepTreeCode.setOnEditorActionListener(new CodeEditorListener(this));
        editStepTreeCode.addTextChangedListener(new CodeMaskTextWatcher(sendStepTreeCode, "####"));
        return result;
    }


    // Подтверждение кода из SMS
    private void confirmCode(String code) {
        RegStep4Callback confirmCallback = new RegStep4Callback(this);
        // The driver id is read from the host activity at call time, so the fragment must still be
        // attached; the outcome goes to RegStep4Callback.
        AppServices.getApiService().initDriverConfirm(((ActivityRegistration) getActivity()).state.driverId, code, confirmCallback);
    }


    @OnClick(R.id.send_step_tree_code)
    public void onSendCodeClick() {

        // Only exactly four characters pass: "123" or "12345" shows the error_code toast, while
        // "1234" turns on progress and sends it. The null checks cover the view having been
        // released.
        if (editStepTreeCode != null && editStepTreeCode.getText() != null && editStepTreeCode.getText().toString().length() == 4) {

            showProgress();
            confirmCode(editStepTreeCode.getText().toString());

        } else {
            // Если не верное кол-во символов выводим предупреждение
            showToast(getResources().getString(R.string.error_code));
        }
    }

    // Устанавливаем значение маски для поля ввода кода
    private void setCodeMask(String code_mask) {
        // Removing the previous PhoneTextWatcher keeps repeated calls from stacking watchers on
        // the field; the watcher added in onCreateView is not touched.
        if (codeWatcher != null) {
            editStepTreeCode.removeTextChangedListener(codeWatcher);
        }
        codeWatcher = new PhoneTextWatcher(code_mask);
        editStepTreeCode.addTextChangedListener(codeWatcher);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setCodeMask("####");
        regStepTreePhoneInfo.setText(regData.phoneInfo);
    }

    private void startResendTimer() {
        // The timer runs 30 000 ms with a tick each 1000 ms, i.e. 30 ticks. When one already
        // exists it is cancelled and started again, which restarts the full 30 seconds instead of
        // creating a second timer.
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer.start();
        } else {
            resendTimer = new RegStep4CountDownTimer(this, 1000 * 30, 1000);
            resendTimer.start();
        }
    }

    //событие ошибка отправки кода из смс в 4 шаге регистрации
    @OnClick(R.id.reg_error_sms)
    public void onRegErrorSmsClick() {
        startResendTimer();
        // The timer is started before the error link is swapped for the two retry blocks, so the
        // SMS retry path is already counting down when they appear.
        regErrorSms.setVisibility(View.GONE);
        regBlockErrorRight.setVisibility(View.VISIBLE);
        regBlockErrorLeft.setVisibility(View.VISIBLE);
    }

    // Перезапросить код голосовым звонком
    @OnClick(R.id.reg_block_error_right)
    public void requestVoiceCall() {
        showProgress();

        // Passing "voice" as the second argument asks for the code by call, while resendSms passes
        // null for the same request. Progress is shown before the request, and
        // RegStep4CallCallback receives the result.
        RegStep4CallCallback confirmCallback = new RegStep4CallCallback(this);
        Log.d("bag", "regData.phoneInfo=" + regData.phoneInfo);
        AppServices.getApiService().initDriverReSubmit(((ActivityRegistration) getActivity()).state.driverId, "voice", confirmCallback);
    }

    int getColorRes(int id) {
        // Resolves a color resource against the host activity, so the fragment must be attached.
        return ContextCompat.getColor(getActivity(), id);
    }

    // Перезапросить код по SMS
    @OnClick(R.id.reg_block_error_left)
    public void resendSms() {
        // The counter replaces the resend icon, the label is dimmed and the block is made
        // unclickable before the request, so a second tap cannot send another one.
        loginCounter.setVisibility(View.VISIBLE);
        loginResendSms.setVisibility(View.GONE);
        regTextResentSms.setTextColor(getColorRes(R.color.night_text_secondary));
        regBlockErrorLeft.setClickable(false);
        startResendTimer();
        RegStep4RerequestCallback confirmCallback = new RegStep4RerequestCallback(this);
        AppServices.getApiService().initDriverReSubmit(((ActivityRegistration) getActivity()).state.driverId, null,
                confirmCallback);
    }

    private PhoneTextWatcher codeWatcher;
    private CountDownTimer resendTimer;

    @Override
    public void onDestroyView() {
        // Cancelling stops the countdown from firing after the views go away, and nulling makes
        // the next startResendTimer build a fresh timer. The keyboard is hidden while
        // editStepTreeCode still refers to the view, before the base teardown.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        resendTimer = null;
        DeviceUtils.hideKeyboard(getActivity(), editStepTreeCode);
        super.onDestroyView();
    }
}
