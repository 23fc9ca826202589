/*
 * Stores driver settings that arrive as key/value pairs and exposes typed getters that fall back
 * to a default when a key is missing or holds a value of another type. It also keeps a time zone
 * and formats times for display and for headers. setServerTime parses an ISO timestamp, takes its
 * offset as the zone, and writes the instant to App as both the last server time and the last
 * local time. getCurrentTime reads that local time back from App, and formatDateHeader and
 * getIsoDateTime print it in the stored zone. The mode getters map string settings onto small
 * ints, nullable strings or CostChangeMode values.
 */
package ru.aldera.hivetaxidriverapp.model;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import ru.aldera.hivetaxidriverapp.App;

public class DriverConfig {

	public static int sequence = 0;
	
	 private DateTimeZone zone;
	    private long syncTime;
	    /**
	     * Settings keyed by their full config name. setValue never stores null, so to the getters
	     * a missing key and a null value look the same.
	     */
	    private ConcurrentHashMap<String, Object> values;
	    /**
	     * The ISO parser is always used through withOffsetParsed(), so parsed DateTimes keep the
	     * offset written in the text instead of being moved to the device zone.
	     */
	    private DateTimeFormatter parser;
	    private boolean paused;
	    /**
	     * When true, getTaximeterIdleInterval returns 0 whatever the stored setting says.
	     */
	    public boolean ready;
	    // Cleared whenever the taximeter changes its ride state.
	    public boolean waitNotified;

	    public DriverConfig() {
	        // Starts as the device's default zone until setServerTime replaces it with the parsed
	        // server offset.
	        zone = new DateTime().getZone();
	        syncTime = 0;
	        ready = false;
	        values = new ConcurrentHashMap<>();
	        parser = ISODateTimeFormat.dateTimeParser();
	        paused = false;
	    }

	    @SuppressLint("DefaultLocale")
	    public static String formatMinutes(int minutes) {
	        // Hours do not wrap at 24. For example, 135 gives "02:15" and 1500 gives "25:00".
	        int hours = minutes / 60;
	        int mins = minutes % 60;
	        return String.format("%02d:%02d", hours, mins);
	    }

	    public void setValue(String key, Object value) {
	        // A null value is ignored, so it leaves any earlier value for the key in place rather
	        // than removing it.
	        if (value != null)
	            values.put(key, value);
	    }

	    private float getFloat(String name, float defaultValue) {
	        Object value = values.get(name);
	        // Any Number subtype (Integer, Double and so on) is accepted and converted with
	        // floatValue. A numeric string such as "5" falls back to the default.
	        return value != null && value instanceof Number
	                ? ((Number) value).floatValue()
	                : defaultValue;
	    }

	    private boolean getBoolean(String name, boolean defaultValue) {
	        Object value = values.get(name);
	        // Only real Boolean objects count. The string "true" yields the default.
	        return value != null && value instanceof Boolean
	                ? (boolean) value
	                : defaultValue;
	    }

	    private String getString(String name, String defaultValue) {
	        Object value = values.get(name);
	        return value != null && value instanceof String
	                ? value.toString()
	                : defaultValue;
	    }

	    public boolean isDestinationCorrectionOffer() {
	        return getBoolean("config.name.driver_destination_correction_offer", false);
	    }

	    /**
	     * Возвращает радиус до точки назначения,
	     * при котором разрешается завершение заказа
	     */
	    public int getOrderFinishRadius() {
	        // The cast drops the fraction, so 150.7 becomes 150. When the key is unset the result
	        // is 99999.
	        return (int) getFloat("config.name.driver_order_finish_radius", 99999f);
	    }


	    public boolean isModifyPickupAllowed() {
	        return getBoolean("config.name.driver_allow_modify_pickup", false);
	    }

	    public boolean isAlwaysAllowed() {
	        return true;
	    }

	    public boolean isUnbookOrderAllowed() {
	        return getBoolean("config.name.driver_allow_unbook_order", false);
	    }

	    public int getRejectDelayMinutes() {
	        // The setting is read as hours and converted to whole minutes. 1.5 gives 90, and 0.01
	        // gives 0.6, which truncates to 0.
	        float hours = getFloat("config.name.driver_waiting_before_reject_from_order", 0);
	        return (int) (hours * 60);
	    }

	    //if disabled (or unknown), returns 1
	    //if enabled from server, returns 2
	    //if enabled from driver, returns 3
	    public int getClientCallMode() {
	        String mode = getString("config.name.allow_driver_client_call", "disabled");
	        // Because ret starts at 1, an unrecognised string is treated the same as "disabled".
	        int ret = 1;
	        if (mode.equals("disabled"))
	            ret = 1;
	        else if (mode.equals("enabled_from_server"))
	            ret = 2;
	        else if (mode.equals("enabled_from_driver"))
	            ret = 3;
	        return ret;
	    }

	    //if disabled, returns 0
	    //if enabled, returns 1
	    //otherwise (driver config), returns 2
	    public int getOrderNotificationMode() {
	        // Any value other than "disabled" or "enabled", including a missing key, produces 2.
	        String mode = getString("config.name.driver.order_notification", "driver_config");
	        return mode.equals("disabled")
	                ? 0
	                : (mode.equals("enabled")
	                ? 1
	                : 2);
	    }

	    public String getDispatcherCallMode() {
	        // The result has three forms that callers must tell apart. It is null for "disabled"
	        // or a missing key, "" for "enabled_request", and otherwise the setting string itself,
	        // unchanged.
	        String number0 = getString("config.name.allow_driver_call_to_dispatcher", "disabled");
	        String number = number0;
	        if (number0.equals("enabled_request"))
	            number = "";
	        else if (number0.equals("disabled"))
	            number = null;
	        return number;
	    }

	    /*
	     * Определяет права пользователя на изменение стоимости поездки
	     */
	    public CostChangeMode getCostChangeMode() {
	        String mode = getString("config.name.allow_change_order_cost_by_taximeter", "disabled");
	        // Any value other than the three named ones, for example "enabled", maps to YES.
	        return mode.equals("disabled")
	                ? CostChangeMode.NO
	                : (mode.equals("enabled_to_more")
	                ? CostChangeMode.ONLY_MORE
	                : (mode.equals("enabled_to_less")
	                ? CostChangeMode.ONLY_LESS
	                : CostChangeMode.YES));
	    }

	    /*
	     * Maximum distance for switching to the waiting state
	     */
	    public float getStateWaitingMaxDistance() {
	        return getFloat("config.name.max_distance_for_set_state_waiting", 0);
	    }

	    /*
	     *	Safe interval of the taximeter idle-time button; 0 when ready
	     */
	    public int getTaximeterIdleInterval() {
	        return ready ? 0 : (int) getFloat("config.name.driver_taximeter_idletime_button_safe_interval", 0);
	    }

	    public long getCurrentTime() {
	        return App.instance.getLastLocalTime();
	    }

	    public void setServerTime(String serverTime) {
	        // Joda throws IllegalArgumentException for text it cannot parse. An offset such as
	        // "+03:00" becomes a fixed-offset zone.
	        DateTime currentServerTime = parser.withOffsetParsed().parseDateTime(serverTime);
	        zone = currentServerTime.getZone();
	        App.instance.setLastServerTime(currentServerTime.getMillis());
	        // Local time is set to the same instant, so getCurrentTime returns the server instant
	        // until App changes it.
	        App.instance.setLastLocalTime(currentServerTime.getMillis());
	    }

	    public String formatDateHeader()
	    {
	        // Day and month names are forced to English whatever the device locale. The Z pattern
	        // prints the offset as, for example, "+0530".
	        DateFormat format = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
	        if (zone != null) {
	            format.setTimeZone(zone.toTimeZone());
	        }
	        String tmp = format.format(getCurrentTime());
	        // For example, "+0530" becomes "+0500".
	        tmp = tmp.substring(0, tmp.length() - 2) + "00"; //заменяем последние 2 цифры зоны на "00"
	        return tmp;
	    }

	    public String getIsoDateTime()
	    {
	        // ZZZ prints the offset in the four-digit form, for example "+0500", which the next
	        // step rewrites.
	        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ", Locale.ENGLISH);
	        if (zone != null) {
	            format.setTimeZone(zone.toTimeZone());
	        }
	        String tmp = format.format(getCurrentTime());
	        // The offset's minutes are replaced, so "+0530" also ends up as "+05:00".
	        tmp = tmp.substring(0, tmp.length() - 2) + ":00"; //убираем последние 2 цифры зоны: "+0500" станет "+05:00"
	        return tmp;
	    }

	    @SuppressLint("DefaultLocale")
	    public String formatTime(DateTime time)
	    {
	        GregorianCalendar calendar = new GregorianCalendar();
	        if (zone != null) {
	            // The stored zone is only tested here. The calendar takes the zone carried by time
	            // itself, so the hours match the offset that was parsed into time. Without a
	            // stored zone the device default is used.
	            calendar.setTimeZone(time.getZone().toTimeZone());
	        }
	        calendar.setTimeInMillis(time.getMillis());
	        int hour = calendar.get(Calendar.HOUR_OF_DAY);
	        int min = calendar.get(Calendar.MINUTE);
	        return String.format("%02d:%02d", hour, min);
	    }

	    public DateTime parseDateTime2(String date) {
	        // Parses the same way as setServerTime but leaves the stored zone and App's times
	        // unchanged.
	        DateTime time = parser.withOffsetParsed().parseDateTime(date);
	        return time;
	    }



	    @SuppressLint("DefaultLocale")
	    public String formatDayMonthTime(DateTime time)
	    {
	        GregorianCalendar calendar = new GregorianCalendar();
	        if (zone != null) {
	            calendar.setTimeZone(time.getZone().toTimeZone());
	        }
	        calendar.setTimeInMillis(time.getMillis());
	        // The month name uses the device locale and this formatter's default zone, while the
	        // day and hours come from the calendar. In English the result looks like "5 Mar
	        // 09:07".
	        SimpleDateFormat format = new SimpleDateFormat("MMM", Locale.getDefault());
	        Date date = new Date();
	        date.setTime(time.getMillis());
	        String month = format.format(date);
	        String result = String.format("%d %s %02d:%02d",
	                calendar.get(Calendar.DAY_OF_MONTH),
	                month,
	                calendar.get(Calendar.HOUR_OF_DAY),
	                calendar.get(Calendar.MINUTE));
	        return result;
	    }

		public TimeZone getTimeZone() {
		    TimeZone tz;
		    tz = zone.toTimeZone();
		    return tz;
		}
		
	    public void clearValues() {
	    	Log.d("errrconfig", "clear = ");
	        // Only the settings are dropped, so the getters return their defaults until values are
	        // set again. The zone and the ready flag are kept.
	        values.clear();
	    }

	    public void resetSyncTime() {
	        syncTime = 0;
	    }
}
