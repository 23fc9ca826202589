/*
 * Binds the settings fragment's views to its fields and wires its clickable rows to listener
 * objects, using ButterKnife's Finder to look views up in a source object. inject fills the fields
 * and attaches the listeners. reset clears the same field references. Each listener is built
 * around the fragment instance, so clicks reach that fragment. The fields must be filled before
 * the fragment's init methods touch them, and reset leaves them null until inject runs again.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.ui.views.ToolbarV1;

/**
 * Static helper holding one inject and one reset method for FSettingsDrivers; it keeps no state of
 * its own.
 */
public class FSettingsDrivers$$ViewInjector {
  /**
   * Looks up every view in source by resource id, casts it to its field type and assigns it
   * straight to the fragment's package-visible fields. A wrong id or type shows up here as an
   * exception, before any fragment code runs.
   */
  public static void inject(ButterKnife.Finder finder, final ru.aldera.hivetaxidriverapp.ui.FSettingsDrivers target, Object source) {
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field in that failure; the other lookups follow the same pattern.
    target.settingsTextNightMod = (TextView) finder.findRequiredView(source, R.id.settings_text_night_mode, "field 'settingsTextNightMod'");
    target.settingsNewOrderValue = (TextView) finder.findRequiredView(source, R.id.settings_new_order_value, "field 'settingsNewOrderValue'");
    target.settingsPreOrderValue = (TextView) finder.findRequiredView(source, R.id.settings_pre_order_value, "field 'settingsPreOrderValue'");
    target.settingsSetAutoValue = (TextView) finder.findRequiredView(source, R.id.settings_set_auto_value, "field 'settingsSetAutoValue'");
    target.settingsThisOrderSound = (TextView) finder.findRequiredView(source, R.id.settings_this_order_sound, "field 'settingsThisOrderSound'");
    target.settingsPushSound = (TextView) finder.findRequiredView(source, R.id.settings_push_sound, "field 'settingsPushSound'");
    target.settingsNewsSound = (TextView) finder.findRequiredView(source, R.id.settings_news_sound, "field 'settingsNewsSound'");
    target.toolbar = (ToolbarV1) finder.findRequiredView(source, R.id.settings_toolbar, "field 'toolbar'");
    target.settingsNaviValue = (TextView) finder.findRequiredView(source, R.id.settings_navi_value, "field 'settingsNaviValue'");
    target.textEnabledPreOrder = (TextView) finder.findRequiredView(source, R.id.settings_text_enabled_pre_order, "field 'textEnabledPreOrder'");
    target.radioButtonEnabledPreOrder = (RadioButton) finder.findRequiredView(source, R.id.settings_radio_button_enabled_pre_order, "field 'radioButtonEnabledPreOrder'");
    target.radioButtonEnabledLogGps = (RadioButton) finder.findRequiredView(source, R.id.settings_radio_button_log_gps, "field 'radioButtonEnabledLogGps'");
    // A single View local is reused for each view that needs a click listener, because only the
    // cast copy goes into a field.
    View view;
    // The box-order row is both stored in a field and given a click listener. Its description
    // names showBoxOrderDialog as the handler this binding belongs to.
    view = finder.findRequiredView(source, R.id.settings_box_order, "field 'settingsBoxOrder' and method 'showBoxOrderDialog'");
    target.settingsBoxOrder = (LinearLayout) view;
    // setOnClickListener also makes the row clickable, so the fragment's later setClickable(false)
    // in disableBoxOrder has to run after this line to lock the row.
    view.setOnClickListener(new BoxOrderClickListener(target));
    target.boxOrderValue = (TextView) finder.findRequiredView(source, R.id.settings_box_order_value, "field 'boxOrderValue'");
    target.settingsMapsValue = (TextView) finder.findRequiredView(source, R.id.settings_maps_value, "field 'settingsMapsValue'");
    target.settingsBoxOrderImage = (ImageView) finder.findRequiredView(source, R.id.settings_box_order_image, "field 'settingsBoxOrderImage'");
    target.settingsTextSize = (SeekBar) finder.findRequiredView(source, R.id.settings_text_size, "field 'settingsTextSize'");
    target.soundValueSeekBar = (SeekBar) finder.findRequiredView(source, R.id.settings_set_soud, "field 'soundValueSeekBar'");
    target.icSetSize = (ImageView) finder.findRequiredView(source, R.id.ic_set_size, "field 'icSetSize'");
    target.settingsTextSizeText = (TextView) finder.findRequiredView(source, R.id.settings_text_size_text, "field 'settingsTextSizeText'");
    target.valueSeekBar = (TextView) finder.findRequiredView(source, R.id.value_seek_bar, "field 'valueSeekBar'");
    target.valueSoundValueSeekBar = (TextView) finder.findRequiredView(source, R.id.value_seek_bar_set_soud, "field 'valueSoundValueSeekBar'");
    target.localeValue = (TextView) finder.findRequiredView(source, R.id.settings_locale_value, "field 'localeValue'");
    target.iconLanguage = (ImageView) finder.findRequiredView(source, R.id.icon_language, "field 'iconLanguage'");
    // From here on the views are looked up only to attach listeners and are not stored, so reset
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.settings_enabled_log_gps, "method 'onLogGps'");
    view.setOnClickListener(new LogGpsClickListener(target));
    view = finder.findRequiredView(source, R.id.settings_locale, "method 'onSettingsLocale'");
    view.setOnClickListener(new LocaleClickListener(target));
    view = finder.findRequiredView(source, R.id.settings_maps, "method 'onSettingsMaps'");
    view.setOnClickListener(new MapsClickListener(target));
    view = finder.findRequiredView(source, R.id.settings_enabled_pre_order, "method 'toggleEnabledPreOrder'");
    view.setOnClickListener(new EnabledPreOrderClickListener(target));
    view = finder.findRequiredView(source, R.id.settings_profil_delete, "method 'onDeleteProfile'");
    view.setOnClickListener(new DeleteProfileClickListener(target));
    view = finder.findRequiredView(source, R.id.settings_night_mode, "method 'setTheme'");
    view.setOnClickListener(new ThemeClickListener(target));
    // Six sound rows all name onClickMenuItemSound, but each gets its own listener class. The
    // fragment's handler tells the rows apart by view id.
    view = finder.findRequiredView(source, R.id.settings_new_order, "method 'onClickMenuItemSound'");
    view.setOnClickListener(new NewOrderSoundClickListener(target));
    view = finder.findRequiredView(source, R.id.settings_pre_order, "method 'onClickMenuItemSound'");
    view.setOnClickListener(new PreOrderSoundClickListener(target));
    view = finder.findRequiredView(source, R.id.settings_set_auto, "method 'onClickMenuItemSound'");
    view.setOnClickListener(new SetAutoSoundClickListener(target));
    view = finder.findRequiredView(source, R.id.settings_this_order, "method 'onClickMenuItemSound'");
    view.setOnClickListener(new ThisOrderSoundClickListener(target));
    view = finder.findRequiredView(source, R.id.settings_push, "method 'onClickMenuItemSound'");
    view.setOnClickListener(new PushSoundClickListener(target));
    view = finder.findRequiredView(source, R.id.settings_news, "method 'onClickMenuItemSound'");
    view.setOnClickListener(new NewsSoundClickListener(target));
    view = finder.findRequiredView(source, R.id.settings_navi_system, "method 'onNavi'");
    view.setOnClickListener(new NaviClickListener(target));
  }

  /**
   * Nulls every field that inject assigned, so the fragment stops holding its views. The click
   * listeners stay set on the views themselves.
   */
  public static void reset(ru.aldera.hivetaxidriverapp.ui.FSettingsDrivers target) {
    target.settingsTextNightMod = null;
    target.settingsNewOrderValue = null;
    target.settingsPreOrderValue = null;
    target.settingsSetAutoValue = null;
    target.settingsThisOrderSound = null;
    target.settingsPushSound = null;
    target.settingsNewsSound = null;
    target.toolbar = null;
    target.settingsNaviValue = null;
    target.textEnabledPreOrder = null;
    target.radioButtonEnabledPreOrder = null;
    target.radioButtonEnabledLogGps = null;
    target.settingsBoxOrder = null;
    target.boxOrderValue = null;
    target.settingsMapsValue = null;
    target.settingsBoxOrderImage = null;
    target.settingsTextSize = null;
    target.soundValueSeekBar = null;
    target.icSetSize = null;
    target.settingsTextSizeText = null;
    target.valueSeekBar = null;
    target.valueSoundValueSeekBar = null;
    target.localeValue = null;
    target.iconLanguage = null;
  }
}
