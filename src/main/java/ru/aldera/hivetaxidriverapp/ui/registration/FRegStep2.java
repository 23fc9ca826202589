/*
 * Drives the car step of registration over one RegistrationData held by ActivityRegistration, so
 * every field is re-read from that shared state rather than kept in the views. onCreateView binds
 * the views and wires click, editor and spinner listeners that call back into this fragment.
 * onActivityCreated then reads the arguments, drops stale values, sets up plate input and fills
 * all six fields. Plate edits write into regState.settings and re-colour the send button through
 * isFormValid. checkInput marks missing fields only when the driver finishes the plate or tries to
 * move on, and a valid form hands over to step three through the activity.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.hivetaxi.driver.kaptanist.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ru.aldera.hivetaxidriverapp.model.PhoneCountry;
import ru.aldera.hivetaxidriverapp.ui.registration.common.BaseRegistrationFragment;
import ru.aldera.hivetaxidriverapp.ui.registration.common.RegionItem;
import ru.aldera.hivetaxidriverapp.util.DeviceUtils;

/**
 * Second registration step: the car. Fields by index: 1 plate (mask picked in RegNumberPickerDialog,
 * typed on the in-app keyboard), 2 brand, 3 model, 4 production year, 5 colour, 6 body type. The
 * dictionary fields open FRegListData, which comes back here with the index of the field it filled.
 */
public class FRegStep2 extends BaseRegistrationFragment {

    /**
     * step2Index is the field just filled from a list (-1 for none); maskPicked is true when the
     * plate mask was just picked, so the plate is typed at once.
     */
    public static FRegStep2 newInstance(int step2Index, boolean maskPicked) {
        FRegStep2 fragment = new FRegStep2();
        Bundle args = new Bundle();
        args.putInt("step2Index", step2Index);
        // The mask flag is stored under the "terminology" key and read back under that same key in
        // onActivityCreated, so the two must change together.
        args.putBoolean("terminology", maskPicked);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Taken from ActivityRegistration in onCreate, so it exists before onCreateView restores the
     * year and onActivityCreated fills the fields.
     */
    RegistrationData regState;
    /**
     * Spinner entries: a prompt at position 0, then the years from this one back.
     */
    List<String> items;
    /**
     * The field marked as missing by checkInput, or -1.
     */
    int pendingField = -1;

    View sendStepTwoButton;
    ScrollView vScroll;
    ImageView vFlag;
    ImageView vPlate;
    TextView vMaskText;
    EditText vCarNumber;
    TextView vBrand;
    TextView vModel;
    TextView vYearLabel;
    Spinner vYear;
    TextView vColor;
    TextView vBody;
    View vKeyboard;

    /**
     * Created only in onActivityCreated and only when a plate mask is chosen; it stays null
     * otherwise.
     */
    KeyboardController keyboardController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be hosted by ActivityRegistration, or this cast throws.
        regState = ((ActivityRegistration) getActivity()).state;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_reg_step_2, container, false);
        vScroll = (ScrollView) view.findViewById(R.id.step_two_scroll);
        vFlag = (ImageView) view.findViewById(R.id.reg_car_number_flag);
        vPlate = (ImageView) view.findViewById(R.id.reg_car_number_plate);
        vMaskText = (TextView) view.findViewById(R.id.reg_car_number_mask_text);
        vCarNumber = (EditText) view.findViewById(R.id.reg_car_number);
        vBrand = (TextView) view.findViewById(R.id.reg_car_brand);
        vModel = (TextView) view.findViewById(R.id.reg_car_model);
        vYearLabel = (TextView) view.findViewById(R.id.reg_car_year_label);
        vYear = (Spinner) view.findViewById(R.id.reg_car_year);
        vColor = (TextView) view.findViewById(R.id.reg_car_color);
        vBody = (TextView) view.findViewById(R.id.reg_car_body);
        vKeyboard = view.findViewById(R.id.reg_keyboard);
        sendStepTwoButton = view.findViewById(R.id.send_step_two_button);

        // Field 1 is reached from the mask area, and also from the plate field itself when no mask
        // is chosen (see onActivityCreated).
        view.findViewById(R.id.reg_car_number_mask).setOnClickListener(new RegStep2FieldClickListener(this, 1));
        vBrand.setOnClickListener(new RegStep2FieldClickListener(this, 2));
        vModel.setOnClickListener(new RegStep2FieldClickListener(this, 3));
        vColor.setOnClickListener(new RegStep2FieldClickListener(this, 5));
        vBody.setOnClickListener(new RegStep2FieldClickListener(this, 6));
        sendStepTwoButton.setOnClickListener(new SendStepTwoClickListener(this));
        vCarNumber.setOnEditorActionListener(new RegStep2EditorListener(this));

        items = new ArrayList<>();
        items.add(getString(R.string.reg_car_year));
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The loop is inclusive, so the spinner holds the prompt plus 31 years: the current year Y
        // down to Y-30, 32 entries in all.
        for (int i = 0; i <= 30; i++) {
            items.add(String.valueOf(year - i));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        vYear.setAdapter(adapter);
        // The year is stored as its string. indexOf gives -1 for an unset or out-of-range year,
        // and 0 would be the prompt, so only an index above 0 restores a real year.
        int selected = items.indexOf(regState.settings.selection);
        if (selected > 0) vYear.setSelection(selected);
        vYear.setOnItemSelectedListener(new RegStep2SpinnerListener(this));

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getArguments must be non-null, so the fragment has to be built through newInstance.
        int step2Index = getArguments().getInt("step2Index");
        boolean maskPicked = getArguments().getBoolean("terminology");

        // A new brand makes the chosen model stale; a new mask makes the typed plate stale.
        if (step2Index == 2) regState.settings.model = null;
        if (maskPicked) regState.settings.regNum = "";

        RegionItem regNumber = regState.selectedRegNumber;
        if (regNumber != null) {
            // The plate is typed only on the in-app keyboard of the mask's country.
            keyboardController = new KeyboardController(this, R.id.reg_keyboard, PhoneCountry.getKeyboardLayout(regNumber.id), regNumber.code);
            keyboardController.bindEditText(R.id.reg_car_number);
        } else {
            // Without a mask the plate field only opens the mask picker.
            vCarNumber.setFocusable(false);
            vCarNumber.setOnClickListener(new RegStep2FieldClickListener(this, 1));
        }

        // Filling fields 1 to 6 also clears every error mark. Since pendingField is -1 or one of 1
        // to 6, it is always back to -1 after this loop.
        for (int field = 1; field <= 6; field++) {
            updateField(field);
        }
        updateButton();

        // Focus is requested only when a controller is bound, because the plate can only be typed
        // on that in-app keyboard.
        if (maskPicked && regNumber != null) {
            vCarNumber.requestFocus();
        }
    }

    /**
     * Fills the field from the shared state and clears its missing mark.
     */
    void updateField(int field) {
        RegData regData = regState.settings;
        switch (field) {
            case 1:
                RegionItem regNumber = regState.selectedRegNumber;
                if (regNumber != null) {
                    // minValue and maxValue are passed as image resources. A value of 0 or below
                    // leaves the image from the layout in place.
                    if (regNumber.minValue > 0) vFlag.setImageResource(regNumber.minValue);
                    if (regNumber.maxValue > 0) vPlate.setImageResource(regNumber.maxValue);
                    vMaskText.setText(regNumber.name);
                }
                // A null regNum shows as an empty field, because TextView treats null text as
                // empty.
                vCarNumber.setText(regData.regNum);
                vCarNumber.setError(null);
                break;
            case 2:
                vBrand.setText(regData.brand != null ? regData.brand.name : "");
                vBrand.setError(null);
                break;
            case 3:
                vModel.setText(regData.model != null ? regData.model.name : "");
                vModel.setError(null);
                break;
            // The spinner shows its own selection, so the year only has its label's error cleared.
            case 4:
                vYearLabel.setError(null);
                break;
            case 5:
                vColor.setText(regData.color != null ? regData.color.name : "");
                vColor.setError(null);
                break;
            case 6:
                vBody.setText(regData.bodyType != null ? regData.bodyType.name : "");
                vBody.setError(null);
                break;
        }
        if (pendingField == field) pendingField = -1;
    }

    /**
     * A plate of only spaces counts as empty, because "  " trims to length 0. checkInput tests the
     * same conditions field by field, so the two must change together or the button colour and the
     * error marks disagree.
     */
    final boolean isFormValid() {
        RegData regData = regState.settings;
        return regState.selectedRegNumber != null
                && regData.regNum != null && regData.regNum.trim().length() > 0
                && regData.brand != null
                && regData.model != null
                && regData.selection != null
                && regData.color != null
                && regData.bodyType != null;
    }

    /**
     * Marks every missing field; pendingField becomes the first of them.
     */
    final void checkInput() {
        RegData regData = regState.settings;
        // Resetting first and then marking in field order means the lowest missing index wins. For
        // example, if the model and colour are missing, pendingField becomes 3.
        pendingField = -1;
        String error = getString(R.string.error_empty_field);
        // A typed plate with no mask chosen still marks field 1.
        if (regState.selectedRegNumber == null || regData.regNum == null || regData.regNum.trim().length() == 0) {
            markMissing(1, vCarNumber, error);
        }
        if (regData.brand == null) markMissing(2, vBrand, error);
        if (regData.model == null) markMissing(3, vModel, error);
        // A Spinner cannot show an error, so the year's error goes on its label.
        if (regData.selection == null) markMissing(4, vYearLabel, error);
        if (regData.color == null) markMissing(5, vColor, error);
        if (regData.bodyType == null) markMissing(6, vBody, error);
    }

    private void markMissing(int field, TextView view, String error) {
        view.setError(error);
        // Only the first missing field is kept, so later marks never move pendingField.
        if (pendingField == -1) pendingField = field;
    }

    private void updateButton() {
        // This only changes the colour; the button stays clickable, and onSendStepTwo checks the
        // form again.
        sendStepTwoButton.setBackgroundResource(isFormValid() ? R.color.login_separator : R.color.bg_disabled_night);
    }

    /**
     * 1 opens the plate mask picker; 2, 3, 5 and 6 open the brand, model, colour and body lists.
     * Models need a brand first.
     */
    void onFieldClicked(int field) {
        ActivityRegistration activity = (ActivityRegistration) getActivity();
        // getActivity is null once the fragment is detached, and then the click is dropped.
        if (activity == null) return;
        // Both the in-app panel and the system keyboard are hidden before the picker or a list
        // opens.
        hideKeyboardPanel();
        DeviceUtils.hideKeyboard(activity, vCarNumber);
        switch (field) {
            case 1:
                new RegNumberPickerDialog(activity).show();
                break;
            case 2:
                // showListData takes its own codes, not field indices: brand 1, model 2, colour 3,
                // body 4. Field 4, the year, has no case here because the spinner handles it.
                activity.showListData(1);
                break;
            case 3:
                if (regState.settings.brand == null) {
                    // The brand is marked missing, but pendingField only moves if no other field
                    // is already pending.
                    markMissing(2, vBrand, getString(R.string.error_empty_field));
                    showToast(R.string.reg_select_brand);
                } else {
                    activity.showListData(2);
                }
                break;
            case 5:
                activity.showListData(3);
                break;
            case 6:
                activity.showListData(4);
                break;
        }
    }

    void onSendStepTwo() {
        // An invalid form is marked and re-coloured, and the driver stays on this step.
        if (!isFormValid()) {
            checkInput();
            updateButton();
            return;
        }
        ((ActivityRegistration) getActivity()).showStep3();
    }

    /**
     * The keyboard's done key: the plate is finished.
     */
    void onNextPressed() {
        // After the plate is finished, the full check runs, so every other missing field is marked
        // too, not only the plate.
        vCarNumber.clearFocus();
        checkInput();
        updateButton();
    }

    void onInputCleared() {
        // An empty string rather than null is stored; isFormValid rejects both.
        regState.settings.regNum = "";
        updateButton();
    }

    void onLengthChanged(int length) {
        // The colour is recomputed from the stored state, not from the length passed in.
        updateButton();
    }

    /**
     * The mask has a space at the cursor: it is typed for the driver.
     */
    void insertSpace() {
        // getSelectionStart is -1 when there is no cursor, and then the space is appended at the
        // end. For example, "A12" with the cursor at 1 becomes "A 12".
        int start = vCarNumber.getSelectionStart();
        vCarNumber.getText().insert(start < 0 ? vCarNumber.length() : start, " ");
    }

    void onTextChanged(String text) {
        // Each change is written straight into the shared state, so isFormValid sees it at once.
        regState.settings.regNum = text;
        vCarNumber.setError(null);
        // Typing in the plate settles its missing mark.
        if (pendingField == 1) pendingField = -1;
        updateButton();
    }

    void onInputFocused() {
        vCarNumber.setError(null);
        // Scrolls so the plate field's top edge, measured in its parent, comes to the top of the
        // scroll view.
        vScroll.smoothScrollTo(0, vCarNumber.getTop());
    }

    void showKeyboardPanel() {
        vKeyboard.setVisibility(View.VISIBLE);
    }

    void hideKeyboardPanel() {
        // GONE also frees the space the panel took up in the layout.
        vKeyboard.setVisibility(View.GONE);
    }
}
