/*
 * Creates or edits one radar template, chosen by the index argument: -1 creates, any other value
 * edits that position in the stored template list. onActivityCreated resets the distance and cost
 * sections. In edit mode it then fills them from the template and turns the main button into a
 * delete button. Switches, step buttons, the seek bar and the text fields drive the widgets and
 * the private enabled flags. saveTemplate validates the name, the distance and the enabled
 * options, then writes the whole list back through the store. Leaving saves in edit mode, then
 * sends the orders-view and max-radius requests.
 */
package ru.aldera.hivetaxidriverapp.ui.radar;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.hivetaxi.driver.kaptanist.R;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.model.RadarSettings;
import ru.aldera.hivetaxidriverapp.model.RadarSettingsStore;
import ru.aldera.hivetaxidriverapp.network.WSAutoOfferSetMaxRadius;
import ru.aldera.hivetaxidriverapp.network.WSSetOrdersViewApply;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;
import ru.aldera.hivetaxidriverapp.ui.views.DefSwitch;
import ru.aldera.hivetaxidriverapp.util.DriverOptions;

public class FRadarEditor extends BaseArgsFragment implements TextView.OnEditorActionListener {
    RadarSettingsStore store;
    /**
     * Tracks whether the distance section is active. setKmEnabled sets it, and onEditKmClick and
     * onSeekBarTouch read it.
     */
    private boolean kmEnabled = false;
    /**
     * saveTemplate declares a local of the same name from the cost switch, so this field only
     * gates onEditCostClick.
     */
    private boolean costEnabled = false;
    /**
     * Starts true for new templates and is taken from template.active in edit mode. It is only
     * used to set the sound switch at start.
     */
    private boolean soundEnabled = true;
    @InjectView(R.id.radar_sound_new_order_info)
    TextView statusSoundInfo;

    @InjectView(R.id.edit_title)
    TextView editTitle;
    @InjectView(R.id.edit_button)
    Button editButton;
    @InjectView(R.id.editor_edit_hide)
    EditText editorEditHide;
    @InjectView(R.id.editor_edit_name)
    EditText editorEditName;
    @InjectView(R.id.editor_km_edit_text)
    EditText editorKmEditText;
    @InjectView(R.id.editor_cost_edit_text)
    EditText editorCostEditText;
    @InjectView(R.id.editor_seek_bar)
    SeekBar editorSeekBar;
    @InjectView(R.id.editor_minus_b)
    ImageView editorKmMinus;
    @InjectView(R.id.editor_plus_b)
    ImageView editorKmPlus;
    @InjectView(R.id.editor_cost_minus_b)
    ImageView editorCostMinus;
    @InjectView(R.id.editor_cost_plus_b)
    ImageView editorCostPlus;
    @InjectView(R.id.editor_km_text)
    TextView editorKmText;
    @InjectView(R.id.editor_cost_rouble)
    TextView editorCostText;

    @InjectView(R.id.radar_km_switcher)
    DefSwitch radarKmSwitcher;
    @InjectView(R.id.radar_cost_switcher)
    DefSwitch radarCostSwitcher;
    @InjectView(R.id.radar_sound_switcher)
    DefSwitch radarSoundSwitcher;
    @InjectView(R.id.editor_radio_cost_group)
    RadioGroup radiogroupCost;
    @InjectView(R.id.radio_1)
    RadioButton radioOne;

    // Индекс для редактирования 
    int editIndex;
    int selectedCostRadioId = R.id.radio_1;

    /**
     * The index is stored as the "index" argument and read back in onActivityCreated.
     */
    public static BaseArgsFragment newInstance(int index) {
        return new FRadarEditor().withInt("index", index)
                .withViewId(R.layout.f_radar_editor);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments the whole setup is skipped, including the store, the switch states and
        // the listeners.
        if (getArguments() != null) {
            editIndex = getArguments().getInt("index");
            store = AppServices.getDriverData().prefs;
            //иконки у свитчеров
            setSwitcherStyles();

            // Both setters overwrite the edit texts with their defaults ("100" m and "50"). The
            // template values below must therefore be written after the second call in edit mode.
            setKmEnabled(false);
            setCostEnabled(false);

            // Режим редактирования 
            if (editIndex != -1) {
                // editIndex must be a valid position in the stored list, or get throws.
                DriverOptions template = store.loadSettings().templates.get(editIndex);
                setKmEnabled(template.radiusEnabled);
                //если включено отображения заказов по расстоянию
                if (template.radiusEnabled) {
                    kmEnabled = true;
                    // Converts kilometres to metres and truncates, for example 2.5 to 2500.
                    int intValue = (int) (template.radiusKm * 1000);//сохраняем в метры
                    // The seek bar progress and the km text both use metres, so they show the same
                    // value.
                    editorSeekBar.setProgress(intValue);
                    editorKmEditText.setText(String.valueOf(intValue)); //устанавливаем дистанцию из настроек
                }
                // setCostEnabled runs before the template cost is written because it resets the
                // text to "50".
                setCostEnabled(template.costEnabled);
                if (template.costEnabled) {
                    costEnabled = true;
                    int costValue = template.minCost;
                    editorCostEditText.setText(String.valueOf(costValue));
                }

                  // saveTemplate writes the sound switch state back to template.active, so this
                  // round-trips the same flag.
                  soundEnabled = template.active;


                editorEditName.setText(template.label);
                editTitle.setText(R.string.radar_redactor);
                // onSaveClick branches on editIndex in the same way, so in edit mode this button
                // deletes.
                editButton.setText(R.string.del_template);
                editButton.setBackgroundResource(R.drawable.button_red);
            }
            // The fragment handles the Done action for the name, km and cost fields in
            // onEditorAction.
            editorKmEditText.setOnEditorActionListener(this);
            editorEditName.setOnEditorActionListener(this);
            //добавим фильтр на ввод
            editorKmEditText.addTextChangedListener(new DigitLimitWatcher("10000000"));

            radarKmSwitcher.setEnabled(true);
            radarKmSwitcher.setOn(kmEnabled);
            editorSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));

            editorCostEditText.setHint("0");
            editorCostEditText.setOnEditorActionListener(this);
             //добавим фильтр на ввод
            editorCostEditText.addTextChangedListener(new DigitLimitWatcher("1000000"));

            radarCostSwitcher.setEnabled(true);
            radarCostSwitcher.setOn(costEnabled);

            // Changes to the checked cost step radio go to a listener object holding this
            // fragment.
            radiogroupCost.setOnCheckedChangeListener(new RadarOptionCheckListener(this));

            radarSoundSwitcher.setEnabled(true);
            radarSoundSwitcher.setOn(soundEnabled);
        }
    }

    /**
     * All six calls use the same drawable for the on and off states.
     */
    private void setSwitcherStyles() {
        radarKmSwitcher.setOnDrawable(R.drawable.bg_switcher_button_primary);
        radarCostSwitcher.setOnDrawable(R.drawable.bg_switcher_button_primary);
        radarSoundSwitcher.setOnDrawable(R.drawable.bg_switcher_button_primary);
        radarKmSwitcher.setOffDrawable(R.drawable.bg_switcher_button_primary);
        radarCostSwitcher.setOffDrawable(R.drawable.bg_switcher_button_primary);
        radarSoundSwitcher.setOffDrawable(R.drawable.bg_switcher_button_primary);
    }

    /**
     * Returns early when no activity is present or it is finishing, since the dialog builder needs
     * a live activity. The settings are loaded now and handed to the delete listener.
     */
    private void confirmDelete(String title, String message) {
        if ((getActivity() == null) || getActivity().isFinishing())
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        RadarSettings settings = store.loadSettings();
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.delete, new RadarDeleteConfirmListener(FRadarEditor.this, settings))
                .setNegativeButton(R.string.cancel_button_radar, new CancelDeleteListener(FRadarEditor.this));

        builder.show();
    }

    /**
     * Reads the switch states directly, not the fields. It checks, in order, for a non-empty name,
     * at least one of distance or cost enabled, and a distance of at least 100 m. Each failure
     * shows a toast and returns without saving or leaving the screen.
     */
    private void saveTemplate() {


        String templateName = editorEditName.getText().toString();
        boolean scaleEnabled = radarKmSwitcher.isOn;
        boolean costEnabled = radarCostSwitcher.isOn;
        boolean newOrderSoundEnabled = radarSoundSwitcher.isOn;
        if ("".equals(templateName)) {
            showToast(getString(R.string.set_name_template));
            return;
        }
        //если ничего не включено
        if (!scaleEnabled && !costEnabled) {
            showToast(getString(R.string.alert_error_cost_and_km));
            return;
        }
        // Stays -1 when distance is off and is stored as radiusKm unchanged.
        float scale = -1.0f;
        // The text is parsed as meters, so 2500 gives scale 2.5. Empty text counts as 0 and is
        // rejected by the minimum check.
        if (scaleEnabled) {
            // радиус отображения заказов
            String kmText = editorKmEditText.getText().toString();
            // Text that is not a number makes parseFloat throw instead of showing a toast.
            float radarSeekBarValue = Float.parseFloat("".equals(kmText) ? "0" : kmText);
            scale = radarSeekBarValue / 1000.0f;//в км
            // The comparison is strict, so 99 m is rejected and 100 m is accepted.
            int minKm = 100; //в метрах
            if (radarSeekBarValue < minKm) {

                showToast(getString(R.string.error_min_km));
                return;
            }
        }

        // Stays -1 when cost is off and is stored as minCost.
        int minCost = -1;

        if (costEnabled) {
            String costText = editorCostEditText.getText().toString();
            // Empty text counts as 0, as in the step buttons. The cost has no range check.
            costText = "".equals(costText) ? "0" : costText;
            minCost = Integer.parseInt(costText);
        }
        // The list is reloaded from the store here rather than reused from onActivityCreated.
        RadarSettings settings = store.loadSettings();

        @SuppressWarnings("TypeMayBeWeakened")
        ArrayList<DriverOptions> templates = settings.templates;
        // Edit mode updates the existing object in place, keeping its other fields.
        if (editIndex != -1) {
            // Редактируем
            DriverOptions template = templates.get(editIndex);
            template.label = templateName;
            template.radiusEnabled = scaleEnabled;
            template.costEnabled = costEnabled;
            template.radiusKm = scale;
            template.minCost = minCost;
            template.active = newOrderSoundEnabled;

            templates.set(editIndex, template);
        } else
            // создаем

            templates.add(new DriverOptions(minCost, scale, costEnabled, scaleEnabled, templateName, false, newOrderSoundEnabled));

        settings.templates = templates;
        store.saveSettings(settings);
        getWorkActivity().showRadar();
        
    }

    /**
     * Parses the checked radio's label as the step, so a label "10" gives 10. onActivityCreated
     * calls setCostEnabled(false), which checks radioOne, so a button is checked from the start.
     */
    private int getSelectedCostValue() {

        int selectedId = radiogroupCost.getCheckedRadioButtonId();
        // A non-integer label makes parseInt throw.
        RadioButton selectedButton = (RadioButton) getView().findViewById(selectedId);
        String text = selectedButton.getText().toString();
        return Integer.parseInt(text);
    }

    /**
     * Covers the five cost step radios, of which only radio_1 is bound as a field.
     */
    private void setRadioButtonsEnabled(boolean enabled) {
        int[] radioButtonIds = {R.id.radio_1, R.id.radio_2, R.id.radio_3, R.id.radio_4, R.id.radio_5};
        for (int id : radioButtonIds) {
            RadioButton radioButton = (RadioButton) getView().findViewById(id);
            radioButton.setEnabled(enabled);
        }
    }

    /**
     * The eight table lines use text_comment when active and the theme's secondary text colour
     * otherwise.
     */
    private void setTableLinesActive(boolean active) {
        int[] tableLinesIds = {R.id.editor_table_line1, R.id.editor_table_line2, R.id.editor_table_line3, R.id.editor_table_line4,
                                        R.id.editor_table_line5, R.id.editor_table_line6, R.id.editor_table_line7, R.id.editor_table_line8};

        int colorBackgroundNotActive = getColorCompat(AppServices.getSettings()
                .pickByTheme(R.color.text_secondary, R.color.night_text_secondary));

        int colorBackgroundActive = getColorCompat(R.color.text_comment);
        for (int tableLinesId : tableLinesIds) {
            View tableLine = getView().findViewById(tableLinesId);
            int backgroundColor = active ? colorBackgroundActive : colorBackgroundNotActive;
            tableLine.setBackgroundColor(backgroundColor);
        }
    }

    /**
     * Every call resets the cost text to "50", so toggling the cost switch either way discards a
     * typed value.
     */
    private void setCostEnabled(boolean enabled) {
        costEnabled = enabled;
        if (!enabled) {
            // Only disabling moves the step choice back to the first radio; enabling keeps
            // whatever is checked.
            radioOne.setChecked(true);
        }


        setTableLinesActive(enabled);

        setRadioButtonsEnabled(enabled);
        radarCostSwitcher.setOn(enabled);
        int ColorPrimary = getColorCompat(AppServices.getSettings()
                .pickByTheme(R.color.text_main, R.color.night_text_main));
        int colorSecondary = getColorCompat(AppServices.getSettings()
                .pickByTheme(R.color.text_secondary, R.color.night_text_secondary));
        if (enabled) {
            radioOne.setBackgroundResource(R.drawable.radar_editor_cost_bg);
        } else {
            radioOne.setBackgroundColor(colorSecondary);
        }
        editorCostEditText.setHintTextColor(enabled ? ColorPrimary : colorSecondary);
        editorCostEditText.setTextColor(enabled ? ColorPrimary : colorSecondary);
        // In edit mode the template's cost is written over this default right after the call.
        editorCostEditText.setText("50");
        editorCostEditText.setEnabled(enabled);
        editorCostText.setTextColor(!enabled ? colorSecondary : ColorPrimary);

        editorCostMinus.setEnabled(enabled);
        editorCostPlus.setEnabled(enabled);
    }

    /**
     * Every call resets the text to "100" and the seek bar progress to 100. Both are metres, so
     * they match after a toggle.
     */
    private void setKmEnabled(boolean enabled) {
        radarKmSwitcher.setOn(enabled);
        int colorPrimary = getColorCompat(AppServices.getSettings()
                .pickByTheme(R.color.text_main, R.color.night_text_main));
        int colorSecondary = getColorCompat(AppServices.getSettings()
                .pickByTheme(R.color.text_secondary, R.color.night_text_secondary));
        editorKmEditText.setHintTextColor(enabled ? colorPrimary : colorSecondary);
        editorKmEditText.setTextColor(enabled ? colorPrimary : colorSecondary);
        // In edit mode onActivityCreated writes the template's distance over this default
        // afterwards.
        editorKmEditText.setText("100");
        editorKmEditText.setEnabled(enabled);
        editorKmText.setTextColor(!enabled ? colorSecondary : colorPrimary);

        editorKmMinus.setEnabled(enabled);
        editorKmPlus.setEnabled(enabled);

        kmEnabled = enabled;
        // The thumb drawable marks the state, and onSeekBarTouch blocks drags while kmEnabled is
        // false.
        editorSeekBar.setThumb(getIconDrawable(enabled ? R.drawable.editor_thumb_enabled : R.drawable.editor_thumb_disabled));
        editorSeekBar.setProgress(100);//в м
    }

    /**
     * Uses the same -1 test as onActivityCreated: create mode saves, and edit mode asks to confirm
     * deletion.
     */
    @OnClick(R.id.edit_button)
    public void onSaveClick() {
        if (editIndex == -1)
            saveTemplate(); // Создание шаблона
        else  // Удаление шаблона
            confirmDelete(getString(R.string.title_dialog_radar), getString(R.string.delete_template));
    }

    /**
     * Focuses the name and selects all of it so typing replaces the whole name.
     */
    @OnClick(R.id.editor_set_edit_name)
    public void onEditNameClick() {
        toggleKeyboard();
        editorEditName.requestFocus();
        editorEditName.selectAll();
    }

    @OnClick(R.id.editor_show_km_edit)
    public void onEditKmClick() {
        // Only acts when distance is enabled, since the km text is disabled otherwise.
        if (kmEnabled) {
            toggleKeyboard();
            editorKmEditText.requestFocus();
            editorKmEditText.selectAll();
        }
    }

    /**
     * toggleSoftInput flips the keyboard, so calling it while the keyboard is already shown hides
     * it.
     */
    private void toggleKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getWorkActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @OnClick(R.id.editor_show_cost_edit)
    public void onEditCostClick() {
        if (costEnabled) {
            toggleKeyboard();
            editorCostEditText.requestFocus();
            editorCostEditText.selectAll();
        }
    }
    
    @OnClick(R.id.idit_image_back)
    public void onBackClick() {
        finishEditing();
    }

    @Override
    public boolean isBackHandled() {
        finishEditing();

        return true;
    }

    /**
     * In edit mode, leaving saves through saveTemplate, and a failed check keeps the user here
     * with a toast. In new mode the entry is discarded. The two requests are sent in both cases,
     * after the save, since the radius request reads the stored template.
     */
    private void finishEditing() {
        if (editIndex != -1)
            saveTemplate();
        else
            getWorkActivity().showRadar();
        WSSetOrdersViewApply.request("driver.current");
        WSAutoOfferSetMaxRadius.request();
    }

    /**
     * Steps by 100 m and treats empty text as 0. The plus check runs on the old value, so 9950
     * still becomes 10050.
     */
    @OnClick({R.id.editor_plus_b, R.id.editor_minus_b})
    public void onKmStepClick(View button) {
        String seekBarCurrentValueString = editorKmEditText.getText().toString();
        seekBarCurrentValueString = "".equals(seekBarCurrentValueString) ? "0" : seekBarCurrentValueString;
        int seekBarCurrentValue = Integer.parseInt(seekBarCurrentValueString);
        if (button.getId() == R.id.editor_plus_b) {
            // The plus button only adds while the current value is below 10000.
            if (seekBarCurrentValue < 10000) {
                editorKmEditText.setText(String.valueOf(seekBarCurrentValue + 100));
                editorSeekBar.setProgress(seekBarCurrentValue + 100);
            }
        } else {
            // Minus subtracts with no check, so 50 becomes -50 in the text. saveTemplate's 100 m
            // minimum rejects such a value.
            editorKmEditText.setText(String.valueOf(seekBarCurrentValue - 100));
            editorSeekBar.setProgress(seekBarCurrentValue - 100);
        }
    }

    /**
     * The step comes from the checked radio's label and empty text counts as 0. With 50 and a step
     * of 10, plus gives 60 and minus gives 40, with no bounds either way.
     */
    @OnClick({R.id.editor_cost_plus_b, R.id.editor_cost_minus_b})
    public void onCostStepClick(View button) {
        String costString = editorCostEditText.getText().toString();
        costString = "".equals(costString) ? "0" : costString;
        int currentCost = Integer.parseInt(costString);
        if (button.getId() == R.id.editor_cost_plus_b) {
            int step = getSelectedCostValue();
            editorCostEditText.setText(String.valueOf(currentCost + step));
        } else {
            int step = getSelectedCostValue();
            editorCostEditText.setText(String.valueOf(currentCost - step));
        }
    }

    /**
     * Flips based on the switch's current state; setKmEnabled updates the switch itself.
     */
    @OnClick(R.id.radar_km_switcher)
    public void onKmSwitchClick() {

        if (radarKmSwitcher.isOn){
            setKmEnabled(false);
        }else {
            setKmEnabled(true);
        }
    }

    /**
     * performClick runs first on every touch. Returning true consumes the event, so the seek bar
     * cannot move while distance is off; returning false lets it handle the touch.
     */
    @OnTouch(R.id.editor_seek_bar)
    public boolean onSeekBarTouch(View view, MotionEvent event) {
        view.performClick();
        //noinspection RedundantIfStatement
        if (!kmEnabled)
            return true;
        else
            return false;
    }

    @OnClick(R.id.radar_cost_switcher)
    public void onCostSwitchClick() {
        if (radarCostSwitcher.isOn){
            setCostEnabled(false);
        }else {
            setCostEnabled(true);
        }
    }

    /**
     * By onResume the sound switch is already set from soundEnabled, so the status text matches
     * it.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateSoundStatus();
    }

    @OnClick(R.id.radar_sound_switcher)
    public void onSoundSwitchClick() {
        // Unlike distance and cost, the sound switch is flipped here directly and only the status
        // text follows.
        radarSoundSwitcher.setOn(!radarSoundSwitcher.isOn);
        updateSoundStatus();
    }

    private void updateSoundStatus() {
        statusSoundInfo.setText(radarSoundSwitcher.isOn? getString(R.string.enabled_sound_new_order):getString(R.string.radar_sound_new_order));
    }



    /**
     * On Done, moves focus to the hidden edit text and toggles the keyboard. It always returns
     * false, so the event is never marked as handled.
     */
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            editorEditHide.requestFocus();
            toggleKeyboard();
        }
        return false;
    }
}
