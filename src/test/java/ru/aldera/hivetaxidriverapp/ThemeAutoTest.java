/*
 * Tests of the automatic day/night theme. One test pins SolarTimeCalculator's private calendar by
 * reflection and checks the sunrise and sunset it writes into DriverSettings for a given default
 * time zone. The other opens the work screen, turns auto mode on and posts second ticks on the app
 * bus. It moves the day window around the current time and checks that ActivityWork is rebuilt
 * with the dark or the light theme. The helpers find the resumed work screen and poll it for the
 * rebuilt instance.
 */
package ru.aldera.hivetaxidriverapp;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.hivetaxi.driver.kaptanist.R;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.TimeZone;

import dispatch.DispatchServer;
import ru.aldera.hivetaxidriverapp.bus.BusUPDSeconds;
import ru.aldera.hivetaxidriverapp.ui.ActivityWork;
import ru.aldera.hivetaxidriverapp.ui.SettingsTest;
import ru.aldera.hivetaxidriverapp.util.DriverSettings;
import ru.aldera.hivetaxidriverapp.util.SolarTimeCalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The automatic day/night theme: sunrise and sunset, and the work screen following them. */
@RunWith(RobolectricTestRunner.class)
public class ThemeAutoTest {

    /**
     * Captured when the test object is built and restored after each test, since the sunrise test
     * changes the JVM-wide default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private static ActivityWork resumed() throws Exception {
        // A 500 ms pause, because the condition is never true, then the first resumed
        // ActivityWork; returns null if none is resumed.
        Phone.waitFor(() -> false, 500);
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED))
            if (a instanceof ActivityWork) return (ActivityWork) a;
        return null;
    }

    /** The resumed work screen once a rebuild has replaced old (it may take a while), else old. */
    private static ActivityWork rebuiltFrom(ActivityWork old) throws Exception {
        ActivityWork now = resumed();
        // Up to ten more polls of about 500 ms each, so a rebuild gets about 5.5 s; the same
        // instance is returned if no rebuild came.
        for (int i = 0; i < 10 && now == old; i++) now = resumed();
        return now;
    }

    /** The work screen's background colour, as its theme gives it. */
    private static int surface(ActivityWork work) {
        View content = ((ViewGroup) work.findViewById(R.id.work_drawer_layout)).getChildAt(0);
        // Assumes the theme gives the content view a plain ColorDrawable; any other background
        // fails with a ClassCastException.
        return ((ColorDrawable) content.getBackground()).getColor();
    }

    /**
     * Fifteen seconds of the app's ticks reach the service that keeps the theme; spaced, as each
     * tick's task reads the count on the service's own thread.
     */
    private static void ticks() throws Exception {
        for (int i = 0; i < 15; i++) {
            App.instance.getBus().post(new BusUPDSeconds());
            Thread.sleep(30);
        }
        Phone.waitFor(() -> false, 500);
    }

    /** Minutes since midnight of an HHMM value. */
    private static int minutes(int hhmm) {
        // For example 2118 gives 21 * 60 + 18 = 1278, so that HHMM values can be compared within a
        // tolerance in minutes.
        return hhmm / 100 * 60 + hhmm % 100;
    }

    private static void sunFor(int month, int day, int sunrise, int sunset) throws Exception {
        SolarTimeCalculator sun = new SolarTimeCalculator();
        Field calendar = SolarTimeCalculator.class.getDeclaredField("calendar");
        // The field is private, so it is opened by reflection, and the date is set to noon before
        // the times are computed.
        calendar.setAccessible(true);
        ((Calendar) calendar.get(sun)).set(2026, month, day, 12, 0);
        sun.updateFromTimeZone();
        DriverSettings settings = AppServices.getSettings();
        // The settings hold HHMM values, converted to minutes so that the 10-minute tolerance
        // works across hours, e.g. 344 and 350 are 224 and 230.
        assertEquals(minutes(sunrise), minutes(settings.dayStartMinutes), 10);
        assertEquals(minutes(sunset), minutes(settings.dayEndMinutes), 10);
    }

    @Test
    public void sunriseAndSunsetOfTheTimeZonesCity() throws Exception {
        // no fix: the city of the zone, Moscow for +3
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Moscow"));
        sunFor(Calendar.JUNE, 21, 344, 2118);
        sunFor(Calendar.DECEMBER, 21, 859, 1558);
        // west of Greenwich: New York for -5
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        sunFor(Calendar.DECEMBER, 21, 717, 1632);
    }

    @Test
    public void theWorkScreenTurnsDarkAtSunsetAndLightAtSunrise() throws Exception {
        DispatchServer server = Phone.startServer();
        try {
            Phone.signIn();
            ActivityWork day = SettingsTest.work();
            assertEquals(day.getColor(R.color.bg_main), surface(day));
            DriverSettings settings = AppServices.getSettings();
            settings.setAutoScreen(true);
            // Creates and starts EmptyService with start id 1 before any tick is posted.
            Robolectric.buildService(EmptyService.class).create().startCommand(0, 1);
            // The current wall-clock time as HHMM, used below to put the day window where the
            // current time is not inside it.
            int now = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 100 + Calendar.getInstance().get(Calendar.MINUTE);

            // A day window in the last minutes before midnight leaves most times of day in the
            // night period, so the ticks must switch to the dark theme and rebuild the screen.
            settings.dayStartMinutes = now == 2358 ? 2356 : 2358;
            settings.dayEndMinutes = 2359;
            ticks();
            ActivityWork night = rebuiltFrom(day);
            assertNotSame(day, night);
            assertEquals(R.style.AppTheme_Dark, settings.getThemeResId());
            assertEquals(1, settings.getThemeMode());
            assertEquals(night.getColor(R.color.night_bg_main), surface(night));
            ticks();
            // Another round of ticks with the window unchanged must not rebuild the screen a
            // second time.
            assertSame(night, resumed());

            // A window from 1 to 2400 covers the whole day, so the theme goes back to light (mode
            // 0).
            settings.dayStartMinutes = 1;
            settings.dayEndMinutes = 2400;
            ticks();
            assertNotSame(night, rebuiltFrom(night));
            assertEquals(0, settings.getThemeMode());
        } finally {
            // Runs even when an assertion fails, so no service or server is left running into the
            // next test.
            App.instance.stopServices();
            server.stop();
        }
    }
}
