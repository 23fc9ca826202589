/*
 * Static helpers built on system services from the AppServices context: GPS and network status,
 * showing and hiding the soft keyboard, a short vibration, and a text report on the device.
 * getDeviceReport assembles that report from the enabled location providers, the app version split
 * over two lines, build fields, whether a linear acceleration sensor is present, Play Services
 * availability, and display size in px and dp. Each system service is null-checked before use, and
 * a missing one gives false, "НЕТ", no providers, or no action.
 */
package ru.aldera.hivetaxidriverapp.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.List;

import ru.aldera.hivetaxidriverapp.AppServices;

public class DeviceUtils {
    public static boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) AppServices.getContext().getSystemService(Context.LOCATION_SERVICE);
        // Returns false both when the location service is unavailable and when the GPS provider is
        // off.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isOnline() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) AppServices.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service, no active network, or a network that is not connected
        // all count as offline.
        android.net.NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * Получаем список включенных на девайсе провайдеров геолокации
     *
     * @return String
     */
    private static String getLocationProvidersInfo() {

        LocationManager locationManager = (LocationManager) AppServices.getContext().getSystemService(Context.LOCATION_SERVICE);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Геолокация:" + "\n");

        List<String> providersList = null;

        if (locationManager != null) {
            // Passing true makes getProviders return only enabled providers.
            providersList = locationManager.getProviders(true);
        }

        int size = providersList == null ? 0 : providersList.size();

        String providersInfo;
        // A lone passive provider is reported the same way as having no providers at all.
        if (size == 0 || (size == 1 && LocationManager.PASSIVE_PROVIDER.equals(providersList.get(0)))) {
            // нет включенных провайдеров или только пассивный
            providersInfo = stringBuilder.append("нет разрешенных/отключена").toString();
        } else {
            for (String provider : providersList) {
                // пассивный провайдер пропускаем
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider))
                    stringBuilder.append(provider).append(", ");
            }
            // Each provider is followed by ", ", so trim removes the trailing space and the
            // substring below drops the final comma. Example: gps and network give
            // "Геолокация:\ngps, network".
            String outputInfo = stringBuilder.toString().trim();

            // Убираем лишнюю запятую...
            String outputInfoClear = outputInfo.substring(0, outputInfo.length() - 1);
            Log.d("testpr", "providersList-" + outputInfoClear);

            providersInfo = outputInfoClear;
        }

        return providersInfo;
    }

    // скрываем клавиатуру
    public static void hideKeyboard(final Context activity, final View view) {
        if (view != null) {
            // A null view, or a missing input method service, means nothing happens.
            final InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    // отображаем клавиатуру
    public static void showKeyboard(final EditText editText) {
        if (editText != null) {
            final InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(editText, 0);
            }
        }
    }

    public static void vibrate() {
        final Vibrator vv = (Vibrator) AppServices.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vv != null) {
            vv.vibrate(100);
        }
    }

    // версия приложения с номером сборки на отдельной строке
    public static String getAppVersion() {
        final String versionInfo = AppVersion.getInstalledVersion();

        String[] strings = versionInfo.split("\\."); // разбиваем версию на куски

        StringBuilder formatted = new StringBuilder(strings[0]);
        int len = strings.length;

        for (int i = 1; i < len; i++) {
            String format = (i == len - 1) ? "\nbuild " + strings[i] : "." + strings[i];
            formatted.append(format);
        }

        return formatted.toString();
    }

    public static String getDeviceReport() {
        final DisplayMetrics metrics = AppServices.getContext().getResources().getDisplayMetrics();

        // Fields are separated by newlines, and the location block comes first with its own
        // "Геолокация:" header line, so the report's line count varies with the version string.
        return getLocationProvidersInfo()
                + "\nВерсия: " + getAppVersion()
                + "\nAndroid OS SDK_INT: " + Build.VERSION.SDK_INT
                + "\nDEVICE: " + Build.DEVICE
                + "\nМОДУЛЬ УСКОРЕНИЯ/ДВИЖЕНИЯ: " + getSensorAvailability()
                + "\nPRODUCT: " + Build.PRODUCT
                + "\nMANUFACTURER: " + Build.MANUFACTURER
                + "\nBRAND: " + Build.BRAND
                + "\nMODEL: " + Build.MODEL
                + "\nGOOGLE: " + AppVersion.isPlayServicesAvailable()
                + "\nDENSITY: " + metrics.density
                + "\nDISPLAY: " + metrics.widthPixels + "px X " + metrics.heightPixels + "px" // ширина и высота в px
                + "\nDISPLAY_DP: "
                + TextFormatter.pxToDp(metrics.widthPixels) + "dp" // текущее разрешение в dp ...
                + " X "
                + TextFormatter.pxToDp(metrics.heightPixels) + "dp"; // текущее разрешение в dp ...
    }

    // определяем наличие датчика линейного ускорения
    private static String getSensorAvailability() {
        final SensorManager sensorManager = (SensorManager) AppServices.getContext().getSystemService(Context.SENSOR_SERVICE);

        if (sensorManager == null) {// датчик не обнаружен
            return "НЕТ";
        }

        // Only the default linear acceleration sensor is checked, and "ДА" means such a sensor
        // exists.
        final Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        if (sensor == null) {
            // датчик не обнаружен
            return "НЕТ";
        }

        // датчик обнаружен
        return "ДА";
    }

}
