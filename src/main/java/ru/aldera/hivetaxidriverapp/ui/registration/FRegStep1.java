/*
 * Runs the first registration step, which collects personal details. onCreateView fills the fields
 * from the activity's shared draft and prepares a date picker, and editor actions and onResume
 * recolor the send button from the field contents. onSendStepOne validates through isValid, writes
 * the fields back into state.settings and requests the plate masks through RegStep1Callback.
 * addNumbers and addNumber turn a country's comma-separated mask list into RegionItem entries that
 * have a matching plate drawable.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;

import java.util.Calendar;
import java.util.List;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.BuildConfig;
import ru.aldera.hivetaxidriverapp.network.rest.HRApi;
import ru.aldera.hivetaxidriverapp.ui.registration.common.BaseRegistrationFragment;
import ru.aldera.hivetaxidriverapp.ui.registration.common.CountryItem;
import ru.aldera.hivetaxidriverapp.ui.registration.common.RegionItem;
import ru.aldera.hivetaxidriverapp.model.PhoneCountry;

@SuppressWarnings("UnusedDeclaration")
public class FRegStep1 extends BaseRegistrationFragment implements TextView.OnEditorActionListener {

    public static FRegStep1 newInstance() {
        return new FRegStep1();
    }

    @InjectView(R.id.reg_last_name)
    EditText vLastName;

    @InjectView(R.id.reg_first_name)
    EditText vFirstName;

    @InjectView(R.id.reg_middle_name)
    EditText vMiddleName;

    @InjectView(R.id.reg_radio_group)
    RadioGroup vGender;

    @InjectView(R.id.reg_calendar)
    EditText vCalendar;

    @InjectView(R.id.reg_residence)
    EditText vRegResidence;

    @InjectView(R.id.send_step_one_button)
    Button vSendButton;

    @InjectView(R.id.step_one_scroll)
    ScrollView vScroll;

    /**
     * These fields hold the picker's date; the month is 0-based, as in Calendar.
     */
    DatePickerDialog datePicker;
    int year;
    int monthOfYear;
    int dayOfMonth;

    /**
     * Created when the field is initialized, before onCreateView, so the picker can receive it
     * there.
     */
    private DatePickerDialog.OnDateSetListener dateListener = new StepOneDateListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_reg_step_1, container, false);
        ButterKnife.inject(this, view);

        // Example: if today is in year Y, the picker opens on the same day and month of year Y
        // minus 18, while the year field itself still holds Y.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        monthOfYear = c.get(Calendar.MONTH);
        dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

        //noinspection ConstantConditions
        datePicker = new DatePickerDialog(getActivity(), dateListener, year-18, monthOfYear, dayOfMonth);

        vCalendar.setOnFocusChangeListener(new CalendarFocusListener(this));
        vLastName.setOnEditorActionListener(this);
        vFirstName.setOnEditorActionListener(this);
        vMiddleName.setOnEditorActionListener(this);
        vCalendar.setOnEditorActionListener(this);
        vRegResidence.setOnEditorActionListener(this);

        // The cast assumes the host is ActivityRegistration. The fields are then filled from any
        // draft saved earlier in the flow.
        ActivityRegistration activity = (ActivityRegistration) getActivity();
        RegData regData = activity.state.settings;

        vLastName.setText(regData.lastName);
        vFirstName.setText(regData.firstName);
        vMiddleName.setText(regData.middleName);
        vCalendar.setText(regData.birthDate);
        vRegResidence.setText(regData.residence);

        return view;
    }

    // Точка ввода текстовых полей
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // An empty field gets no recolor and keeps its error. Both paths return false, so the
            // action is not consumed and the keyboard's default behaviour still runs.
            if(v.getText().length() == 0) return false;
            v.setError(null);
            // The button gets the enabled color only when isValid passes with errors suppressed.
            vSendButton.setBackgroundResource(isValid(false)?R.color.login_separator: R.color.bg_disabled_night);
        return false;
    }

    // Подготовка кнопки к отображению
    @Override
    public void onResume() {
        super.onResume();
        String lastName = vLastName.getText().toString();
        String firstName = vFirstName.getText().toString();
        String middleName = vMiddleName.getText().toString();
        String birthDate = vCalendar.getText().toString();
        String regResidence = vRegResidence.getText().toString();
        // All five texts, middle name included, must be non-empty; otherwise the background is
        // left as it was.
        if(lastName.length() == 0 || firstName.length() == 0 || regResidence.length() == 0 || middleName.length() ==0 || birthDate.length() ==0) return;
        vSendButton.setBackgroundResource(R.color.login_separator);
    }

    // Валидация всей первой формы
    final boolean isValid(boolean isNeedErroShow) {
        // The result is true only when last name, first name and birth date are non-empty;
        // residence and middle name never change it. With isNeedErroShow true, the first empty
        // field in that order gets focus and an error. If both residence and date are empty, both
        // get errors, and the date field, focused last, keeps the focus. A null vLastName gives
        // false with no error.
        boolean b = false;
        if(vLastName != null && vLastName.getText() != null && vLastName.getText().toString().length() != 0) {
            if(vFirstName.getText() != null && vFirstName.getText().toString().length() != 0) {
                if((vRegResidence.getText() == null ||(vRegResidence.getText().toString().length() == 0)) && isNeedErroShow) {
                    vRegResidence.requestFocus();
                    vRegResidence.setError(getString(R.string.error_residence_value));
                }
                if(vCalendar.getText() != null && vCalendar.getText().toString().length() != 0) {
                    b = true;
                } else if(isNeedErroShow) {
                    vCalendar.requestFocus();
                    vCalendar.setError(getResources().getString(R.string.error_calendar));
                }
            } else if(isNeedErroShow) {
                vFirstName.requestFocus();
                vFirstName.setError(getResources().getString(R.string.error_first_name));
            }
        } else if(vLastName != null && isNeedErroShow){
            vLastName.requestFocus();
            vLastName.setError(getResources().getString(R.string.error_last_name));
        }
        return b;
    }

    final void updateCalendarText() {
        // Day and month are padded to two digits, and the month is shifted from 0-based. Example:
        // day 5 and month index 2 give "05.03." followed by the year.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final String sDate = (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "." + ((monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1))) + "." + year;
        vCalendar.setText(sDate);
    }

    @OnClick(R.id.reg_calendar)
    public void showDatePicker() {
        datePicker.show();
    }

    @OnClick(R.id.send_step_one_button)
    public void onSendStepOne() {
        // Failed validation shows the errors and gives the button the disabled color.
        if(!isValid(true)) {
            vSendButton.setBackgroundResource(R.color.bg_disabled_night);
            return;
        }

        String lastName = vLastName.getText().toString();
        String firstName = vFirstName.getText().toString();
        String middleName = vMiddleName.getText().toString();
        String birthDate = vCalendar.getText().toString();
        String regResidence = vRegResidence.getText().toString();
        // Gender is 0 only when the man button is checked; any other choice, or none, gives 1.
        int gender = (vGender.getCheckedRadioButtonId() == R.id.reg_radio_man) ? 0 : 1;

        ActivityRegistration activity = (ActivityRegistration) getActivity();
        RegData regData = activity.state.settings;

        // The values are written into the shared draft before the request, so the next onPause
        // saves them whatever the request's outcome.
        regData.lastName = lastName;
        regData.firstName = firstName;
        regData.middleName = middleName;
        regData.birthDate = birthDate;
        regData.residence = regResidence;
        regData.gender = gender;
        regData.status = 0;

        RegStep1Callback callback = new RegStep1Callback(this);

        showProgress();

        HRApi api = AppServices.getApiService();
        // Without an API service, the overlay is hidden and an error toast is shown instead of
        // sending a request.
        if (api == null) {
            hideProgress();
            showToast(getString(R.string.error_servers_reg));
        } else {
            api.initRegNumMask(callback);
        }

    }

    // Добавить маски номерных знаков страны в список
    final void addNumbers(List<RegionItem> items, CountryItem country){
        // country.format holds one or more masks separated by commas. Example: "a,b" gives two
        // addNumber calls, one with "a" and one with "b".
        String plates = country.format;
        final int countryCode = country.countryId;
        String countryName = PhoneCountry.getCountryNameByCode(countryCode);
        long id = country.id;
        String name = country.name;
        Integer flag = PhoneCountry.getFlagByCode(countryCode);
        // The reference code comes from the first entry of BuildConfig.defaultCountryCodes;
        // addNumber compares each item's country against it.
        long code = PhoneCountry.getCountryCode(BuildConfig.defaultCountryCodes[0]);
        if(plates.contains(",")) {
            String[] masks = plates.split(",");
            for (String mask : masks) {
                addNumber(items, countryCode, countryName, id, name, flag, code, mask);
            }
        } else {
            addNumber(items, countryCode, countryName, id, name, flag, code, plates);
        }
    }

    private void addNumber(List<RegionItem> items, long id, String country, long numId, String name, Integer flag, long codeCountry, String number) {
        // Mask letters are normalized: x becomes # and k, r, l and y become U. Trimming then
        // removes spaces left around comma-split parts, so " xk" becomes "#U".
        number = number.replace("x", "#")
                        .replace("k", "U")
                        .replace("r", "U")
                        .replace("l", "U")
                        .replace("y", "U");
        number = number.trim();

        // Masks without a matching plate drawable are dropped.
        Integer resPlate = PhoneCountry.getPlateDrawable(number, id);
        if(resPlate != null) {
            // For a special reference code, only masks of that same country are kept, labelled
            // with the PhoneCountry name. Otherwise every mask is kept under the country item's
            // own name.
            if (PhoneCountry.isSpecialCode(codeCountry)) {
                if (id == codeCountry) {
                    items.add(new RegionItem(numId, country, number, id, flag, resPlate));
                }
            } else {
                items.add(new RegionItem(numId, name, number, id, flag, resPlate));
            }
        }
    }
}
