package ru.aldera.hivetaxidriverapp.util;

import android.location.Location;

import com.hivetaxi.driver.kaptanist.R;

import java.util.Calendar;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;

import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

/**
 * Computes today's sunrise and sunset as HHMM integers in the device time zone and stores them.
 * For example, 6.7 hours is stored as 642.
 */
public class SolarTimeCalculator {

    private final double halfPi = 1.5708;
    private final double pi = 3.14159;
    private final double threePiHalves = 4.71239;
    private final double twoPi = 6.28319;
    private final double horizonSine = -0.0145439;
    private int dayOfYear;
    private Calendar calendar = Calendar.getInstance();
    /**
     * Starts as the degrees-to-radians factor and is replaced by the latitude in radians when
     * updateFromTimeZone multiplies it.
     */
    private double latRad = 0.0174533;
    private double lonRad = 0.0174533;
    /**
     * Starts as 15 degrees in radians, the sun's motion per hour, and is scaled by the zone offset
     * in hours.
     */
    private double hourAngleRad = 0.261799;

    public void updateFromTimeZone() {
        Location myloc;
        int i;
        double latitude = 0, longitude = 0;
        // ZONE_OFFSET is in milliseconds, so dividing by 3,600,000 gives hours, truncated toward
        // zero. 10,800,000 gives 3, and a 5:30 offset gives 5.
        int zoneHours = (int) (calendar.get(Calendar.ZONE_OFFSET) / 100000.0 / 36.0); // смещение часового пояса в часах — индекс для массивов координат по поясам
        myloc = App.instance.getLocationManager().lastLocation;
        // A real fix wins. A zero latitude counts as no fix and falls back to the per-zone table.
        if (myloc != null && myloc.getLatitude() != 0) {
            latitude = myloc.getLatitude();
            longitude = myloc.getLongitude();
        } else if ((zoneHours >= 0) && (zoneHours <= 13)) {
            // The tables hold micro-degrees, so 55750000 becomes 55.75. The positive tables need
            // 14 entries for offsets 0 to 13.
            latitude = (double) AppServices.getContext().getResources().getIntArray(R.array.arrLatTimeZone)[zoneHours] / 1000000;
            longitude = (double) AppServices.getContext().getResources().getIntArray(R.array.arrLonTimeZone)[zoneHours] / 1000000;
        } else if (zoneHours >= (-11)) {

            // Negative offsets down to -11 index the _neg tables by absolute value. Outside
            // -11..13 the coordinates stay 0.
            latitude = (double) AppServices.getContext().getResources().getIntArray(R.array.arrLatTimeZone_neg)[-zoneHours] / 1000000;
            longitude = (double) AppServices.getContext().getResources().getIntArray(R.array.arrLonTimeZone_neg)[-zoneHours] / 1000000;
        }

        dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

        i = calendar.get(Calendar.MONTH) + 1;
        i = calendar.get(Calendar.DAY_OF_MONTH);
        i = calendar.get(Calendar.YEAR);
        latRad = latitude * latRad; // преобразование широты в радианы: умножить широту в градусах на (число PI)/180
        lonRad = longitude * lonRad; // преобразование долготы в радианы: умножить долготу в градусах на (число PI)/180

        hourAngleRad = zoneHours * hourAngleRad; // поправка на часовой пояс: 15 градусов на час, в радианах
        // Both values are stored as HHMM integers.
        AppServices.getSettings().dayStartMinutes = computeSunrise();
        AppServices.getSettings().dayEndMinutes = computeSunset();
    }

    private int computeSunrise() {
        double cosH = 0;
        // Sunrise starts from a 6:00 estimate (halfPi of twoPi is a quarter day) shifted by
        // longitude. Sunset uses threePiHalves, which is 18:00.
        double epochTime = (halfPi - lonRad) / twoPi + dayOfYear;		/* приблизительное время восхода: доля суток + день года */

        double angHoriz = (0.017202 * epochTime);
        angHoriz -= 0.0574039;

        double angCenter = 0.0334405 * sin(angHoriz) + angHoriz;
        double angTrue = sin(2 * angHoriz) * 0.000349066 + 4.93289 + angCenter;

        // Keeps the angle in [0, twoPi) so the quadrant tests below hold.
        while (angTrue < 0) {
            angTrue = angTrue + twoPi;
        }
        while (angTrue >= twoPi) {
            angTrue -= twoPi;
        }

        double quad = (angTrue / (halfPi));
        quad = quad - (int) (quad);
        // An angle lying exactly on a quadrant boundary is nudged so the tangent below is finite
        // and falls in one quadrant.
        if (quad == 0)
            angTrue += 4.84814e-06;

        // atan2 with x = 1 returns a value in (-halfPi, halfPi). The corrections below move the
        // result into the same quadrant as angTrue.
        double rightAscens = atan2(sin(angTrue) / cos(angTrue) * 0.91746, 1);	// прямое восхождение
        if (angTrue > threePiHalves)
            rightAscens += twoPi;	// корректировка по четверти
        else
        if (angTrue > halfPi)
            rightAscens += pi;

        double asin = 0.39782 * sin(angTrue);
        // The denominator never reaches zero because |asin| is at most 0.39782.
        double sinAngStar = asin / sqrt(-asin * asin + 1.0);
        double angStar = atan2(sinAngStar, 1.0); // склонение: арксинус через atan2
        cosH = (horizonSine - sin(angStar) * sin(latRad)) / (cos(angStar) * cos(latRad));	// косинус часового угла; при |cosH| > 1 солнце не восходит или не заходит
        // If |cosH| > 1 the square root is NaN. The loops below skip NaN and the int casts turn it
        // into 0, so the method returns 0. The rising hour angle is twoPi minus the setting one.
        double star = twoPi - (halfPi - atan2(cosH / sqrt(-cosH * cosH + 1.0), 1.0));	// часовой угол восхода
        star += rightAscens;
        star -= (0.0172028 * epochTime);
        star -= 1.73364;
        star -= lonRad;
        // Adding the zone offset converts the result from UTC to local clock time.
        star += hourAngleRad;
        while (star < 0) {
            star = star + twoPi;
        }
        while (star >= twoPi) {
            star -= twoPi;
        }
        star *= 3.81972;						// перевод радиан в часы: 24/(2*PI) часа на 1 радиан
        int ss = (int) star;
        // Hours go to the hundreds and minutes to the units, so 6.7 h gives 6*100 + 42 = 642.
        int mm = (int) ((star - ss) * 60 + 0.5);			// минуты вычисляем: умножить на 60, добавить 0,5 чтобы округлить
        ss *=100;
        return  ss+mm;
    }

    private int computeSunset() {
        double cosH = 0;
        double epochTime = (threePiHalves - lonRad) / twoPi + dayOfYear;		/* приблизительное время захода: доля суток + день года */

        double angHoriz = (0.017202 * epochTime);
        angHoriz -= 0.0574039;

        double angCenter = 0.0334405 * sin(angHoriz) + angHoriz;
        double angTrue = sin(2 * angHoriz) * 0.000349066 + 4.93289 + angCenter;

        while (angTrue < 0) {
            angTrue = angTrue + twoPi;
        }
        while (angTrue >= twoPi) {
            angTrue -= twoPi;
        }

        double quad = (angTrue / (halfPi));
        quad = quad - (int) (quad);
        if (quad == 0)
            angTrue += 4.84814e-06;

        double rightAscens = atan2(sin(angTrue) / cos(angTrue) * 0.91746, 1);	// прямое восхождение
        if (angTrue > threePiHalves)
            rightAscens += twoPi;	// корректировка по четверти
        else
        if (angTrue > halfPi)
            rightAscens += pi;

        double asin = 0.39782 * sin(angTrue);
        double sinAngStar = asin / sqrt(-asin * asin + 1.0);
        double angStar = atan2(sinAngStar, 1.0); // склонение: арксинус через atan2
        cosH = (horizonSine - sin(angStar) * sin(latRad)) / (cos(angStar) * cos(latRad));	// косинус часового угла; при |cosH| > 1 солнце не восходит или не заходит
        // This is the setting hour angle. The same NaN path as in computeSunrise returns 0 when
        // the sun does not set.
        double star = halfPi - atan2(cosH / sqrt(-cosH * cosH + 1.0), 1.0);	// часовой угол захода
        star += rightAscens;
        star -= (0.0172028 * epochTime);
        star -= 1.73364;
        star -= lonRad;
        star += hourAngleRad;

        while (star < 0) {
            star = star + twoPi;
        }
        while (star >= twoPi) {
            star -= twoPi;
        }

        star *= 3.81972;						// перевод радиан в часы: 24/(2*PI) часа на 1 радиан
        int ss = (int) star;
        int mm = (int) ((star - ss) * 60 + 0.5);			// минуты вычисляем: умножить на 60, добавить 0,5 чтобы округлить
        ss *=100;
        return  ss+mm;

    }
}
