/*
 * Holds per-device driver settings in the "preferences_drivers" file, along with a ringtone table
 * built once in the constructor. The theme is either set by hand or follows the day window, which
 * is worked out from the current time. Floating window states are stored as one JSON map keyed by
 * screen mode and reread on every access. The navigator choice is stored as an index into the
 * navilistId string array.
 */
package ru.aldera.hivetaxidriverapp.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Location;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.CountDownTimer;

import com.google.gson.Gson;
import com.hivetaxi.driver.kaptanist.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import android.support.v4.util.ArrayMap;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppConfig;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.ui.window.WindowPositions;
import ru.aldera.hivetaxidriverapp.ui.window.WindowState;

public class DriverSettings {
  public int dayStartMinutes = 0;
  public int dayEndMinutes = 0;
  public String lastSelection;
  // Screen the floating taximeter window restores; null means "home".
  public String lastScreen;
  private String[] ringtoneTitles = null;
  /**
   * A flag kept only in memory; this class never reads it except through isDirty.
   */
  private boolean dirty = false;

  private ArrayList<String> packageList = new ArrayList<>();
  private Ringtone ringtones[];
  private CountDownTimer ringtoneTimer;
  private SharedPreferences prefs;

  public DriverSettings(Context context) {
    packageList.add("ru.aldera.hivetaxidriverapp.psakh");
    int n = 0;
    // Lists every system ringtone once, at construction, so later index lookups need no cursor;
    // the titles and ringtones arrays are parallel, and a null ringtone gets an empty title.
    RingtoneManager lRingtoneManager = new RingtoneManager(context);
    lRingtoneManager.setType(RingtoneManager.TYPE_ALL);
    Cursor ringtoneCursor = lRingtoneManager.getCursor();
    n = ringtoneCursor.getCount();
    String list[] = new String[n];
    Ringtone ringtones[] = new Ringtone[n];
    for (int i = 0; i < n; i++) {
      Ringtone ringtone = lRingtoneManager.getRingtone(i);
      ringtones[i] = ringtone;
      list[i] = (ringtone != null) ? ringtone.getTitle(context) : "";
    }
    ringtoneCursor.close();
    this.ringtoneTitles = list;
    this.ringtones = ringtones;

    prefs = context.getSharedPreferences("preferences_drivers", Context.MODE_PRIVATE);
  }

  /**
   * On first use an empty map is written straight away, so later loads always parse JSON; each
   * call returns a new object, so changes last only after saveWindowStates.
   */
  private WindowPositions loadWindowStates() {
    String json = prefs.getString("w_t_s_pos_", null);
    WindowPositions wp = null;
    if (json == null) {
      ArrayMap<String, WindowState> positions = new ArrayMap<>();
      wp = new WindowPositions(positions);
      saveWindowStates(wp);
    } else {
      wp = new Gson().fromJson(json, WindowPositions.class);
    }
    return wp;
  }

  private void saveWindowStates(WindowPositions windowPositions) {
    if (windowPositions != null) {
      prefs.edit().putString("w_t_s_pos_", new Gson().toJson(windowPositions)).apply();
    }
  }

  /**
   * A read-modify-write of the whole JSON map; a null mode is stored under "home".
   */
  public void setWindowState(String mode, WindowState state) {
    mode = (mode == null) ? "home" : mode;
    WindowPositions wp = loadWindowStates();
    wp.getWindowPositions().put(mode, state);
    saveWindowStates(wp);
  }

  /**
   * Returns null for a mode with no saved state; the put is made on the freshly loaded map and is
   * not saved.
   */
  public WindowState getWindowState(String mode) {
    ArrayMap<String, WindowState> positions = loadWindowStates().getWindowPositions();
    if (!positions.containsKey(mode)) {
      positions.put(mode, null);
    }
    return positions.get(mode);
  }

  public boolean isDirty() {
    return dirty;
  }

  public void setDirty(boolean dirty) {
    this.dirty = dirty;
  }

  /**
   * In auto mode the choice follows isDayTime (day gives Light, night gives Dark); otherwise a
   * stored mode of 0 gives Light and any other value gives Dark.
   */
  public int getThemeResId() {
    return isAutoScreen() ?
            (isDayTime() ? R.style.AppTheme_Light : R.style.AppTheme_Dark) :
            (getThemeMode() != 0 ? R.style.AppTheme_Dark : R.style.AppTheme_Light);
  }

  /**
   * Reads only the stored mode; in auto mode that value is kept in line by updateAutoTheme.
   */
  public int getOrderDialogTheme() {
    return isLightTheme() ?
            R.style.OrderDialog :
            R.style.OrderDialogNight;
  }

  public void clear2() {
    prefs.edit().clear().apply();
  }

  public boolean isLightTheme() {
    return getThemeMode() == 0;
  }

  public int getThemeMode() {
    return prefs.getInt("theme_drivers_screen_item", 0);
  }

  private void setThemeMode(int index) {
    prefs.edit().putInt("theme_drivers_screen_item", index).apply();
  }

  /**
   * Falls back to the first configured locale, with "iq" mapped to "en" and "bl" to "be".
   */
  private String getDefaultLocale() {
    String loc = AppConfig.locales[0];
    if ("iq".equals(loc)) loc = "en";
    if ("bl".equals(loc)) loc = "be";
    return loc;
  }

  public String getLocale() {
    return prefs.getString("locale_config", getDefaultLocale());
  }

  public void setLocale(String locale) {
    setStringPref("locale_config", locale);
  }

  /**
   * Some codes are first mapped to a language whose name is shown instead, and the name is given
   * in its own language. For example, "uk" becomes "ru", Locale("ru") shows itself as "русский",
   * and capitalize returns "Русский".
   */
  public String getLocaleDisplayName(String locale) {

    for (String s : new String[]{"uz", "be", "kk", "uk"}) {
      if (s.equals(locale)) locale = "ru";
    }
    if ("my".equals(locale)) locale = "en";
    locale = "iq".equals(locale) ? "en" : locale;

    final Locale l = new Locale(locale);
    return capitalize(l.getDisplayName(l));
  }

  private String capitalize(String s) {
    if (s == null || s.isEmpty()) {
      return "";
    }
    return s.substring(0, 1).toUpperCase() + s.substring(1);
  }

  public String getRingtoneTitle(int ringtoneIndex) {
    return (ringtoneIndex >= 0 && ringtoneIndex < ringtoneTitles.length) ?
            ringtoneTitles[ringtoneIndex] : "";
  }

  /**
   * Any pending stop timer is cancelled first. The chosen ringtone then plays, and a
   * RingtoneStopTimer stops it after 5000 ms if it is still playing.
   */
  public void previewRingtone(int ringtoneIndex) {
    if (ringtoneTimer != null) {
      ringtoneTimer.cancel();
    }
    Ringtone ringtone = getRingtone(ringtoneIndex);
    if (ringtone != null) {
      ringtone.play();
      ringtoneTimer = new RingtoneStopTimer(this, 5000, 100, ringtoneIndex);
      ringtoneTimer.start();
    }
  }

  public Ringtone getRingtone(int ringtoneIndex) {
    return (ringtoneIndex >= 0 && ringtoneIndex < ringtones.length) ? ringtones[ringtoneIndex] : null;
  }

  public int pickByTheme(int light, int dark) {
    return (getThemeMode() == 0) ? light : dark;
  }

  /**
   * Only acts in auto mode while AppServices reports a connection. It returns true when it
   * switches the stored mode (to 0 by day, to 1 by night), so the caller can restyle, and false
   * when the mode already matches.
   */
  public boolean updateAutoTheme() {
    boolean update = isAutoScreen() && AppServices.getConfig().isConnected();
    if (update) {
      if (isDayTime() && getThemeMode() != 0) {
        setThemeMode(0);
        return true;
      }
      if (!isDayTime() && getThemeMode() == 0) {
        setThemeMode(1);
        return true;
      }
    }
    return false;
  }

  // Current time as HHMM compared against the stored day bounds
  private boolean isDayTime() {
    Calendar ca = Calendar.getInstance();
    // The time is built as HHMM, so 14:30 gives 1430; bounds are exclusive, so a time equal to
    // either bound counts as night.
    int currentTime = ca.get(Calendar.HOUR_OF_DAY) * 100 + ca.get(Calendar.MINUTE);
    return currentTime > getDayStartMinutes() && currentTime < getDayEndMinutes();
  }

  /**
   * The orders-discharging mode (the exempt lamp), off until the driver turns it on.
   */
  public boolean isOrdersDischarging() {
    return prefs.getBoolean("key_orders_discharging", false);
  }

  public void setOrdersDischarging(boolean discharging) {
    prefs.edit().putBoolean("key_orders_discharging", discharging).apply();
  }

  public boolean isAutoScreen() {
    return prefs.getBoolean("key_auto_screen", true);
  }

  public void setAutoScreen(boolean checked) {
    prefs.edit().putBoolean("key_auto_screen", checked).apply();
  }

  public String[] getRingtoneTitles() {
    return ringtoneTitles;
  }

  private int getDayStartMinutes() {
    // Zero is treated as unset and triggers SolarTimeCalculator.updateFromTimeZone before the
    // field is read.
    if (dayStartMinutes == 0) {
      new SolarTimeCalculator().updateFromTimeZone();
    }
    return dayStartMinutes;
  }

  private int getDayEndMinutes() {
    if (dayEndMinutes == 0) {
      new SolarTimeCalculator().updateFromTimeZone();
    }
    return dayEndMinutes;
  }

  private boolean isKnownPackage(String packageName) {
    return packageList.contains(packageName);
  }

  /**
   * A missing key reads as -1.
   */
  public int getIntPref(String key) {
    return prefs.getInt(key, -1);
  }

  public void setIntPref(String key, int value) {
    prefs.edit().putInt(key, value).apply();
  }

  public void setStringPref(String key, String value) {
    prefs.edit().putString(key, value).apply();
  }

  public void setBoolPref(String key, boolean value) {
    prefs.edit().putBoolean(key, value).apply();
  }

  public void setFloatPref(String key, float value) {
    prefs.edit().putFloat(key, value).apply();
  }

  /**
   * A missing key reads as true.
   */
  public boolean getBoolPref(String key) {
    return prefs.getBoolean(key, true);
  }

  public int getMapsApp() {
    // The default depends on whether that package name is in packageList, which the constructor
    // fills.
    return prefs.getInt("def_maps", isKnownPackage("com.hivetaxi.driver.kaptanist") ? 1 : 0);
  }

  public int getNaviVersion() {
    // The default is the position of the Yandex navigator in navilistId, or 0 if it is not listed.
    return prefs.getInt("driversNaviVER1", findNaviIndex("ru.yandex.yandexnavi"));
  }

  public void setNaviVersion(int id) {
    prefs.edit().putInt("driversNaviVER1", id).apply();
  }

  private int findNaviIndex(String pkg) {
    int ret = 0;
    String[] packages = App.instance.getResources().getStringArray(R.array.navilistId);
    for (int i = 0; i < packages.length; i++) {
      if (pkg.equals(packages[i])) {
        ret = i;
        break;
      }
    }
    return ret;
  }

  /**
   * A stored index is used to read navilistId directly; a value outside the array's range throws.
   */
  public String getNaviPackage() {
    String ret;
    int nv = getNaviVersion();
    ret = App.instance.getResources().getStringArray(R.array.navilistId)[nv];
    return ret;
  }

  public String getLocalLoginServerUrl() {
    return prefs.getString("LocalLoginServerUrl", "");
  }

  public void setLocalLoginServerUrl(String url) {
    prefs.edit().putString("LocalLoginServerUrl", url).apply();
  }

  public float getTextSize() {
    // The default of 1f is a scale factor for the text size.
    return prefs.getFloat("DefTextSize", 1f);
  }

  public Location getLastLocation() {
    String json = prefs.getString("lastLocation", null);
    return json != null ? new Gson().fromJson(json, Location.class) : null;
  }

  public float getSoundValue() {
    return prefs.getFloat("getDefSoundValue", 1.0f);
  }

  public void setSoundValue(float v) {
    prefs.edit().putFloat("getDefSoundValue", v).apply();
  }

  public void setEnabledGpsPointTime(long v) {
    prefs.edit().putLong("EnabledGpsPointTime", v).apply();
  }

  /**
   * If the stored taximeter id matches the one given, this returns true without checking the time.
   * Otherwise the enable time must be set and at most 5 minutes (300000 ms) old. For example,
   * enabled at T and asked at T+200000, it returns true and stores the new id. At T+400000 it
   * clears the time and returns false.
   */
  public boolean isGpsPointEnabled(String taximeterId) {
    final String tid = prefs.getString("EnabledGpsPointTaximeterId", null);
    if (tid == null || taximeterId == null || !tid.equals(taximeterId)) {
      long time = prefs.getLong("EnabledGpsPointTime", -1);
      if (time < 0) return false;
      if (App.instance.getLastLocalTime() - time > 5 * 60 * 1000) {
        setEnabledGpsPointTime(-1);
        return false;
      }
      if (taximeterId != null) prefs.edit().putString("EnabledGpsPointTaximeterId", taximeterId).apply();
    }
    return true;
  }
}
