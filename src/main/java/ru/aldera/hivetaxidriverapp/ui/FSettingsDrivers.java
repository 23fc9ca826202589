/*
 * Settings screen for the driver app that reads stored preferences from AppServices.getSettings(),
 * shows them in the injected views, and writes them back when the driver moves a seek bar, toggles
 * a row or confirms a dialog. onActivityCreated runs the init methods, which fill labels, radio
 * buttons and seek bars. Click handlers open choice dialogs whose listeners share one-element int
 * arrays that carry the picked row from the choice callback to the confirm callback. The fragment
 * itself listens to both seek bars and tells them apart by view id. The navigation picker splits
 * the navigation apps into installed and not-installed rows.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.media.Ringtone;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.model.OrderStore;
import ru.aldera.hivetaxidriverapp.ui.navi.NaviDialogHelper;
import ru.aldera.hivetaxidriverapp.ui.views.ToolbarV1;
import ru.aldera.hivetaxidriverapp.util.DeviceUtils;
import ru.aldera.hivetaxidriverapp.util.DriverSettings;

public class FSettingsDrivers extends BaseFragment implements SeekBar.OnSeekBarChangeListener {
    /**
     * Ringtone being played from this screen; onPause stops it when it is still playing.
     */
    Ringtone ringtone;
    @InjectView(R.id.settings_text_night_mode)
    TextView settingsTextNightMod;
    @InjectView(R.id.settings_new_order_value)
    TextView settingsNewOrderValue;
    @InjectView(R.id.settings_pre_order_value)
    TextView settingsPreOrderValue;
    @InjectView(R.id.settings_set_auto_value)
    TextView settingsSetAutoValue;
    @InjectView(R.id.settings_this_order_sound)
    TextView settingsThisOrderSound;
    @InjectView(R.id.settings_push_sound)
    TextView settingsPushSound;
    @InjectView(R.id.settings_news_sound)
    TextView settingsNewsSound;
    @InjectView(R.id.settings_toolbar)
    ToolbarV1 toolbar;
    @InjectView(R.id.settings_navi_value)
    TextView settingsNaviValue;
    /**
     * Names from R.array.navilist, loaded in onActivityCreated. showNaviDialog indexes this array
     * with the stored navigation version, so it must be loaded before that dialog opens.
     */
    private String[] naviNames;
    @InjectView(R.id.settings_text_enabled_pre_order)
    TextView textEnabledPreOrder;
    @InjectView(R.id.settings_radio_button_enabled_pre_order)
    RadioButton radioButtonEnabledPreOrder;
    @InjectView(R.id.settings_radio_button_log_gps)
    RadioButton radioButtonEnabledLogGps;
    @InjectView(R.id.settings_box_order)
    LinearLayout settingsBoxOrder;
    @InjectView(R.id.settings_box_order_value)
    TextView boxOrderValue;
    @InjectView(R.id.settings_maps_value)
    TextView settingsMapsValue;
    @InjectView(R.id.settings_box_order_image)
    ImageView settingsBoxOrderImage;
    @InjectView(R.id.settings_text_size)
    SeekBar settingsTextSize;
    @InjectView(R.id.settings_set_soud)
    SeekBar soundValueSeekBar;
    @InjectView(R.id.ic_set_size)
    ImageView icSetSize;
    @InjectView(R.id.settings_text_size_text)
    TextView settingsTextSizeText;
    @InjectView(R.id.value_seek_bar)
    TextView valueSeekBar;
    @InjectView(R.id.value_seek_bar_set_soud)
    TextView valueSoundValueSeekBar;
    @InjectView(R.id.settings_locale_value)
    TextView localeValue;
    @InjectView(R.id.icon_language)
    ImageView iconLanguage;
    /**
     * Pixel size the sample text view had before any scaling. Every size change multiplies this
     * value, so repeated changes do not compound.
     */
    private float baseTextSize;

    /**
     * Builds the fragment and passes the layout id through withViewId.
     */
    public static Fragment newInstance() {
        return new FSettingsDrivers().withViewId(R.layout.f_settings_drivers);
    }

    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
        // The init methods write into the injected views, so they depend on injection having run
        // before this callback.
        initSettings();
        setToolbar(toolbar, false, getString(R.string.setings_header));
        naviNames = getResources().getStringArray(R.array.navilist);
        int length = naviNames.length;

        // The stored navigation version is an index into naviNames. A value past the end is reset
        // to 0 and saved. For example, with 3 names a stored 5 becomes 0, so
        // naviNames[naviVersion] below and in showNaviDialog stays in range.
        int naviVersion = AppServices.getSettings().getNaviVersion();
        if (naviVersion > length - 1) {
            // Если версия стартовой навигации больше размера массива навигаций
            AppServices.getSettings().setNaviVersion(0);
            naviVersion = 0;
        }
        initTextSize();
        initSoundSeekBar();
        settingsNaviValue.setText(naviNames[naviVersion]);
    }

    /**
     * Restores the text-size control from the stored scale factor. For example, a factor of 1.25
     * shows the sample text at 1.25 × base, sets progress to 25 and labels it "+25%".
     */
    private void initTextSize() {
        // The listener is attached before setProgress, and baseTextSize is read before it too. If
        // setProgress triggers onProgressChanged, the handler then already has a valid base size
        // to scale.
        settingsTextSize.setOnSeekBarChangeListener(this);
        float textSize = AppServices.getSettings().getTextSize();

        baseTextSize = settingsTextSizeText.getTextSize();
        settingsTextSizeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * baseTextSize);

        // Casting to int truncates, so the progress value and the label lose any fraction of a
        // percent.
        int textSizeSeekBar = (int) (100 * (textSize - 1));
        settingsTextSize.setProgress(textSizeSeekBar);
        valueSeekBar.setText(String.format("+%d%%", textSizeSeekBar));
    }

    /**
     * Maps the stored volume fraction to a 0–100 seek bar. For example, 0.8 becomes progress 80
     * and the label "80%".
     */
    private void initSoundSeekBar() {
        soundValueSeekBar.setOnSeekBarChangeListener(this);
        float soundValue = AppServices.getSettings().getSoundValue();
        int turnValue = (int) (soundValue * 100);

        soundValueSeekBar.setProgress(turnValue);
        updateSoundValue(turnValue);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        switch (seekBar.getId()) {
            case R.id.settings_text_size:
                valueSeekBar.setText(String.format("+%d%%", i));
                // Progress 40 gives a factor of 1.4, which is saved and applied to the sample text
                // as 1.4 × baseTextSize pixels.
                float textSize = 1 + (i / 100f);
                AppServices.getSettings().setFloatPref("DefTextSize", textSize);
                settingsTextSizeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * baseTextSize);
                break;
            case R.id.settings_set_soud:
                updateSoundValue(i);
                // Progress is saved as a fraction, so 30 is stored as 0.3, the reverse of
                // initSoundSeekBar.
                float soundValue = i / 100f;
                AppServices.getSettings().setSoundValue(soundValue);
                break;
        }
    }

    /**
     * Labels volumes below 5 with the home_taximetr_off string instead of a percentage. For
     * example, 4 shows that string and 5 shows "5%".
     */
    private void updateSoundValue(int volumeValue) {
        String value = String.format("%d%%", volumeValue);
        if (volumeValue < 5) value = getString(R.string.home_taximetr_off);
        valueSoundValueSeekBar.setText(value);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Fills each settings row from stored values. These calls only read preferences and set views,
     * so their order does not matter.
     */
    private void initSettings() {
        initLogGps();
        initMaps();
        initLocale();
        initBoxOrder();
        initNewOrderSound();
        initPreOrder();
        initAutoOfferSound();
        initThisOrderSound();
        initPushSound();
        initNewsSound();
        initTheme();
    }

    private void initLogGps() {
        boolean enable = AppServices.getSettings().isGpsPointEnabled(null);
        radioButtonEnabledLogGps.setChecked(enable);
    }

    @OnClick(R.id.settings_enabled_log_gps)
    public void onLogGps() {
        // The radio button is flipped by hand because the click lands on the surrounding row.
        // Turning logging on stores the app's last local time, and turning it off stores -1.
        boolean isChecked = !radioButtonEnabledLogGps.isChecked();
        radioButtonEnabledLogGps.setChecked(isChecked);
        if (isChecked)
            AppServices.getSettings().setEnabledGpsPointTime(App.instance.getLastLocalTime());
        else AppServices.getSettings().setEnabledGpsPointTime(-1L);
    }

    private void initPushSound() {
        // A stored -1 means no ringtone was picked, so the default label is shown. Any other value
        // is passed to getRingtoneTitle as a ringtone index. The other sound rows use the same
        // rule.
        int pushSound = AppServices.getSettings().getIntPref("push_sound");
        settingsPushSound.setText(pushSound == -1 ? getResources().getString(R.string.default_settings) : AppServices.getSettings().getRingtoneTitle(pushSound));
    }

    private void initNewsSound() {
        int newsSound = AppServices.getSettings().getIntPref("news_sound");
        settingsNewsSound.setText(newsSound == -1 ? getResources().getString(R.string.default_settings) : AppServices.getSettings().getRingtoneTitle(newsSound));
    }

    final void initLocale() {
        final DriverSettings driverSettings = AppServices.getSettings();
        String locale = driverSettings.getLocale();
        localeValue.setText(driverSettings.getLocaleDisplayName(locale));
    }

    @OnClick(R.id.settings_locale)
    public void onSettingsLocale() {
        // Opening a dialog on a finishing activity would fail, so the handler does nothing in that
        // case; the other dialog handlers use the same guard.
        if (getWorkActivity().isFinishing()) {
            return;
        }

        ArrayList<LanguageItem> items = createLanguageList();
        // A one-element array lets the choice listener write the picked row and the confirm
        // listener read it. It starts at the pre-checked row, so OK without a tap keeps it.
        final int[] languageChoice = {findLanguageIndex(items)};
        // Row positions in the dialog match the positions in items, so a row index picks the
        // LanguageItem the confirm listener receives.
        String[] list = getLanguageNames(items);

        AlertDialog.Builder dialog = new AlertDialog.Builder(getWorkActivity(), R.style.OrderDialog);
        int index = findLanguageIndex(items);
        dialog.setTitle(R.string.make_choice)
                .setSingleChoiceItems(list, index, new SettingsDriversChoiceListener(this, languageChoice))
                .setPositiveButton(R.string.ok_text, new LanguageConfirmListener(this, items, languageChoice));
        dialog.show();
    }

    /**
     * Returns the list position of the stored locale. "my" is treated as "en", and a locale that
     * is not in the list falls back to position 0. For example, "tr" gives 3.
     */
    private int findLanguageIndex(ArrayList<LanguageItem> items) {
        String locale = AppServices.getSettings().getLocale();
        if ("my".equals(locale)) {
            locale = "en";
        }
        for (int i = 0; i < items.size(); i++) {
            LanguageItem item = items.get(i);
            if (locale.equals(item.code)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The fixed order ru, az, en, tr sets both the dialog row order and the indices
     * findLanguageIndex returns.
     */
    private ArrayList<LanguageItem> createLanguageList() {
        ArrayList<LanguageItem> items = new ArrayList<LanguageItem>();
        items.add(new LanguageItem(0, "ru"));
        items.add(new LanguageItem(1, "az"));
        items.add(new LanguageItem(2, "en"));
        items.add(new LanguageItem(3, "tr"));
        return items;
    }

    private String[] getLanguageNames(ArrayList<LanguageItem> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).getDisplayName();
        }
        return names;
    }

    /**
     * A stored 0 shows Google, and any other value shows OSM.
     */
    final void initMaps() {
        settingsMapsValue.setText(AppServices.getSettings().getMapsApp() == 0 ? "Google" : "OSM");
    }

    @OnClick(R.id.settings_maps)
    public void onSettingsMaps() {
        if (getWorkActivity().isFinishing()) {
            return;
        }
        // Row 0 is Google and row 1 is OSM, the same encoding initMaps reads, so the stored value
        // can be used directly as the checked row.
        String[] mapsList = {"Google", "OSM"};
        AlertDialog.Builder dialog = new AlertDialog.Builder(getWorkActivity(), R.style.OrderDialog);
        int value = AppServices.getSettings().getMapsApp();
        // Starts at the pre-checked row, so OK without a tap keeps the stored choice.
        int[] maps = {value};
        dialog.setTitle(R.string.make_choice)
                .setSingleChoiceItems(mapsList, value, new SettingsDriversMapChoiceListener(this, maps))
                .setPositiveButton(R.string.ok_text, new SettingsDriversMapsSaveListener(this, maps));
        dialog.show();
    }

    /**
     * Notification modes 0 and 1 each show a fixed label and lock the row. Mode 2 shows the
     * driver's own "is_show_box_order" choice and leaves the row clickable. Any other mode leaves
     * the label unchanged.
     */
    final void initBoxOrder() {
        switch (AppServices.getDriverData().config.getOrderNotificationMode()) {
            case 0:
                boxOrderValue.setText(R.string.enabled_box_admin);
                disableBoxOrder();
                break;
            case 1:
                boxOrderValue.setText(R.string.disabled_box_admin);
                disableBoxOrder();
                break;
            case 2:
                boxOrderValue.setText(AppServices.getSettings().getBoolPref("is_show_box_order")
                        ? getResources().getString(R.string.enabled_box_order) : getResources().getString(R.string.disabled_box_order));
                break;
        }
    }

    /**
     * Greys the value, stops clicks and hides the row's image. This has to run after the click
     * listener is attached, because attaching a listener makes the row clickable again.
     */
    private void disableBoxOrder() {
        boxOrderValue.setTextColor(getColorCompat(R.color.text_secondary));
        settingsBoxOrder.setClickable(false);
        settingsBoxOrderImage.setVisibility(View.GONE);
    }

    @OnClick(R.id.settings_box_order)
    public void showBoxOrderDialog() {
        if (getWorkActivity().isFinishing()) {
            return;
        }

        String[] boxList = {getResources().getString(R.string.enabled_box_order_dialog),
                getResources().getString(R.string.disabled_box_order_dialog)
        };
        final AlertDialog.Builder dialog = new AlertDialog.Builder(getWorkActivity(), R.style.OrderDialog);
        // Row 0 means show and row 1 means hide. A stored true therefore pre-checks row 0.
        int value = AppServices.getSettings().getBoolPref("is_show_box_order") ? 0 : 1;
        // Starts at the pre-checked row, so OK without a tap keeps the stored choice.
        int[] box = {value};

        dialog.setTitle(R.string.make_choice)
                .setSingleChoiceItems(boxList, value, new SettingsDriversOrderChoiceListener(this, box))
                .setPositiveButton(R.string.ok_text, new SettingsDriversBoxOrderListener(this, box))
                .setNegativeButton(R.string.cancel_set_box, new SettingsDriversCloseListener(this));
        dialog.show();
    }

    private void initNewOrderSound() {
        int newOrder = AppServices.getSettings().getIntPref("got_new_order");
        settingsNewOrderValue.setText(newOrder == -1 ? getResources().getString(R.string.default_settings) : AppServices.getSettings().getRingtoneTitle(newOrder));
    }

    /**
     * Shows the pre-order sound label and then the on/off state. The colours and strings here must
     * match the ones toggleEnabledPreOrder sets for the same state.
     */
    private void initPreOrder() {
        int preOrder = AppServices.getSettings().getIntPref("pre_order");
        settingsPreOrderValue.setText(preOrder == -1 ? getResources().getString(R.string.default_settings) : AppServices.getSettings().getRingtoneTitle(preOrder));

        boolean enabledPreOrder = AppServices.getSettings().getBoolPref("enabled_pre_order");
        if (enabledPreOrder) {
            radioButtonEnabledPreOrder.setChecked(true);
            textEnabledPreOrder.setText(R.string.on_all_caps);
            textEnabledPreOrder.setTextColor(getColorCompat(R.color.login_separator));
        } else {
            radioButtonEnabledPreOrder.setChecked(false);
            textEnabledPreOrder.setText(R.string.of_all_caps);
            textEnabledPreOrder.setTextColor(getColorCompat(R.color.bg_danger));
        }
    }

    @OnClick(R.id.settings_enabled_pre_order)
    public void toggleEnabledPreOrder() {
        // The radio button's current state decides the new value. The new value is saved first and
        // then the same three views are updated.
        if (radioButtonEnabledPreOrder.isChecked()) {
            AppServices.getSettings().setBoolPref("enabled_pre_order", false);
            radioButtonEnabledPreOrder.setChecked(false);
            textEnabledPreOrder.setText(R.string.of_all_caps);
            textEnabledPreOrder.setTextColor(getColorCompat(R.color.bg_danger));
        } else {
            AppServices.getSettings().setBoolPref("enabled_pre_order", true);
            radioButtonEnabledPreOrder.setChecked(true);
            textEnabledPreOrder.setText(R.string.on_all_caps);
            textEnabledPreOrder.setTextColor(getColorCompat(R.color.login_separator));
        }
    }

    private void initAutoOfferSound() {
        int offer1 = AppServices.getSettings().getIntPref("order_offer1");
        settingsSetAutoValue.setText(offer1 == -1 ? getResources().getString(R.string.default_settings) : AppServices.getSettings().getRingtoneTitle(offer1));
    }

    private void initThisOrderSound() {
        int offer2 = AppServices.getSettings().getIntPref("order_offer2");
        settingsThisOrderSound.setText(offer2 == -1 ? getResources().getString(R.string.default_settings) : AppServices.getSettings().getRingtoneTitle(offer2));
    }

    /**
     * Mode -1 shows the default label, and any other mode indexes arrTheme. Auto screen overrides
     * both with arrTheme[2], the same row showSoundDialog pre-checks for the theme.
     */
    private void initTheme() {
        int mode = AppServices.getSettings().getThemeMode();
        String[] arrTheme = getResources().getStringArray(R.array.arrTheme);
        settingsTextNightMod.setText(mode == -1 ? getResources().getString(R.string.default_settings) : arrTheme[mode]);
        if (AppServices.getSettings().isAutoScreen()) {
            settingsTextNightMod.setText(arrTheme[2]);
        }
    }

    @OnClick(R.id.settings_profil_delete)
    public void onDeleteProfile() {
        if (getWorkActivity().isFinishing()) {
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(getWorkActivity(), R.style.OrderDialog);
        int[] naviChoice = {AppServices.getSettings().getNaviVersion()};
        // The positive button goes to DeleteProfileConfirmListener, and cancel goes to the dismiss
        // listener.
        dialog.setTitle(getString(R.string.warning))
                .setMessage(R.string.delete_profile_message)
                .setPositiveButton(R.string.ok_text, new DeleteProfileConfirmListener(this))
                .setNegativeButton(R.string.f_transfer_cancel, new SettingsDriversDismissListener(this));
        dialog.show();
    }

    /**
     * Each call starts a new thread for BackgroundTaskRunnable; the thread is not kept or joined.
     */
    final void startBackgroundTask() {
        BackgroundTaskRunnable runnable = new BackgroundTaskRunnable(this);
        Thread thread = new Thread(runnable);
        thread.start();
    }

    @OnClick(R.id.settings_night_mode)
    public void setTheme() {
        String title = getResources().getString(R.string.settings_set_mode);
        String[] array = getResources().getStringArray(R.array.arrTheme);
        // Reuses the sound dialog with the key "theme_drivers_screen_item". showSoundDialog checks
        // for this key to pre-check the theme row instead of a ringtone.
        showSoundDialog(title, array, "theme_drivers_screen_item");
    }

    @OnClick({R.id.settings_new_order, R.id.settings_pre_order, R.id.settings_set_auto, R.id.settings_this_order, R.id.settings_push, R.id.settings_news})
    public void onClickMenuItemSound(View v) {
        String title = getResources().getString(R.string.set_sound);
        String[] items = AppServices.getSettings().getRingtoneTitles();
        String key = null;
        switch (v.getId()) {
            case R.id.settings_new_order:
                key = "got_new_order";
                break;
            case R.id.settings_pre_order:
                key = "pre_order";
                break;
            case R.id.settings_set_auto:
                key = "order_offer1";
                break;
            case R.id.settings_this_order:
                key = "order_offer2";
                break;
            case R.id.settings_push:
                key = "push_sound";
                break;
            case R.id.settings_news:
                key = "news_sound";
                break;
        }
        showSoundDialog(title, items, key);
    }

    @OnClick(R.id.settings_navi_system)
    public void onNavi() {
        showNaviDialog();
    }

    /**
     * Lists installed navigation apps first, each with a radio button. A separator follows only
     * when some apps are missing, and after it come the missing apps with a load area. The names
     * and package ids come from two arrays matched by position.
     */
    private void showNaviDialog() {
        String[] arrayName = getResources().getStringArray(R.array.navilist); // имена основной навигации
        String[] arrayId = getResources().getStringArray(R.array.navilistId); // пакеты основной навигации
        // Safe to index only because onActivityCreated has already clamped the stored version to
        // naviNames' range.
        String nameNaviInstall = naviNames[AppServices.getSettings().getNaviVersion()]; // имя стартовой навигации
        int arraySize = arrayName.length;

        ArrayList<String> naviFindList = new ArrayList<String>();
        ArrayList<String> naviNotFindList = new ArrayList<String>();

        for (int i = 0; i < arraySize; i++) {
            // arrayId[i] is the package for arrayName[i], so the two resource arrays must keep the
            // same length and order.
            if (NaviDialogHelper.isPackageInstalled(arrayId[i])) {
                naviFindList.add(arrayName[i]); // установленная навигация
            } else {
                naviNotFindList.add(arrayName[i]);
            }
        }

        final Dialog dialog = new Dialog(getWorkActivity());
        dialog.setOwnerActivity(getWorkActivity());
        View contentView = dialog.getLayoutInflater().inflate(R.layout.dialog_set_navi, null);

        TextView titleDialog = (TextView) contentView.findViewById(R.id.dialog_title);
        TextView dialogCancel = (TextView) contentView.findViewById(R.id.dialog_navi_cancel);
        dialogCancel.setOnClickListener(new NaviCancelListener(this, dialog));

        titleDialog.setText(getString(R.string.set_navi));
        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.navi_list_item);
        linearLayout.removeAllViews();

        for (String elementName : naviFindList) {
            View row = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.dialog_navi_row, linearLayout, false);
            TextView name = (TextView) row.findViewById(R.id.dialog_navi_name);
            RadioButton radio = (RadioButton) row.findViewById(R.id.dialog_navi_name_radio);
            radio.setVisibility(View.VISIBLE);
            name.setText(elementName);
            // The current app is matched by display name, so the stored choice is checked only
            // when it is installed.
            if (nameNaviInstall.equals(elementName)) {
                radio.setChecked(true);
            }
            linearLayout.addView(row);
            row.setOnClickListener(new NaviItemClickListener(this, dialog, elementName, arrayName));
        }

        // добавим разделитель списка
        if (naviNotFindList.size() != 0) {
            View row = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.dialog_navi_title, linearLayout, false);
            linearLayout.addView(row);
        }

        for (String elementName : naviNotFindList) {
            View row = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.dialog_navi_row, linearLayout, false);
            TextView name = (TextView) row.findViewById(R.id.dialog_navi_name);
            LinearLayout nameRadio = (LinearLayout) row.findViewById(R.id.dialog_navi_name_load);
            nameRadio.setVisibility(View.VISIBLE);
            name.setText(elementName);
            linearLayout.addView(row);
            // Rows for missing apps also receive the package ids, which their listener gets
            // alongside the names.
            row.setOnClickListener(new NaviLoadItemClickListener(this, dialog, elementName, arrayId, arrayName));
        }

        // requestWindowFeature must come before setContentView, or Android rejects it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_dialog);
        }
        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * Opens a single-choice list whose select and confirm listeners share the sound array, which
     * starts at -1 until a row is tapped. The negative button goes to SettingsDriversResetListener
     * with the same key.
     */
    private void showSoundDialog(String title, String[] array, final String keySound) {
        if (getWorkActivity().isFinishing()) {
            return;
        }
        final int[] sound = {-1};
        final AlertDialog.Builder dialog = new AlertDialog.Builder(getWorkActivity(), R.style.OrderDialog);
        // The theme picker pre-checks 2 when auto screen is on, otherwise getThemeMode(). A sound
        // picker pre-checks its stored ringtone. With -1, AlertDialog checks no row.
        int pref = "theme_drivers_screen_item".equals(keySound)
                ? (AppServices.getSettings().isAutoScreen() ? 2 : AppServices.getSettings().getThemeMode())
                : AppServices.getSettings().getIntPref(keySound);
        dialog.setTitle(title)
                .setSingleChoiceItems(array, pref, new SettingsDriversSoundSelectListener(this, sound, keySound))
                .setPositiveButton(R.string.ok_text, new SettingsDriversConfirmListener(this, sound, keySound))
                .setNegativeButton(R.string.by_default, new SettingsDriversResetListener(this, keySound));
        dialog.show();
    }

    /**
     * Returns false when no order list is loaded.
     */
    final boolean hasActiveOrder() {
        OrderStore orderStore = AppServices.getDriverData().orderList;
        return orderStore != null && orderStore.hasRunning();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops the ringtone when the screen is paused, so it does not keep playing after the
        // driver leaves.
        if (ringtone != null && ringtone.isPlaying())
            ringtone.stop();
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard, using a view of this screen as the anchor, unless the activity is
        // already finishing. This runs before super so the view still exists.
        if (!getWorkActivity().isFinishing()) {
            DeviceUtils.hideKeyboard(getWorkActivity(), settingsTextNightMod);
        }
        super.onDestroyView();
    }
}
