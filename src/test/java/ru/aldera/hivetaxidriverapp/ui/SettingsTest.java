/*
 * Tests of the settings screen, reached from the work screen's slide menu against the dispatch
 * server replacement. A ContentProvider registered as "media" stands in for the ringtone store.
 * Static helpers launch the work screen, drive the menu and dialogs, and read texts, and
 * ThemeAutoTest and InfoUpdateTest reuse them. Each test changes settings through clicks and
 * dialog choices, then reads them back from DriverSettings and from the screen. Theme and language
 * changes recreate the activity, so the current instance is fetched again with resumed().
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hivetaxi.driver.kaptanist.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import dispatch.DispatchServer;
import ru.aldera.hivetaxidriverapp.ActivityStart;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.Phone;
import ru.aldera.hivetaxidriverapp.ui.registration.ActivityStartRegistration;
import ru.aldera.hivetaxidriverapp.util.DriverSettings;
import ru.aldera.hivetaxidriverapp.network.WSConnector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen, opened from the work screen's menu, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    /** The phone's ringtones: three rows of the media store. */
    public static class Ringtones extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            String last = uri.getLastPathSegment();
            // A numeric last path segment asks for that one row; any other URI is a listing.
            boolean one = last != null && last.matches("\\d+");
            // One id gives a single row with that id; a listing whose path contains "internal"
            // gives ids 1 to 3, and any other listing loops from 1 to 0 and returns no rows. For
            // example, ".../internal/audio/media" gives three rows, and
            // ".../internal/audio/media/2" gives row 2 only.
            for (int i = one ? Integer.parseInt(last) : 1; i <= (one ? Integer.parseInt(last) : uri.getPath().contains("internal") ? 3 : 0); i++) {
                Object[] row = new Object[projection.length];
                for (int k = 0; k < projection.length; k++)
                    row[k] = "_id".equals(projection[k]) ? i : "title".equals(projection[k]) ? "Звонок " + i
                            : projection[k].startsWith("\"") ? "content://media/internal/audio/media" : "";
                c.addRow(row);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    private DispatchServer server;

    @Before
    public void setUp() throws Exception {
        server = Phone.startServer();
        // Registers the provider under the "media" authority, so the app's ringtone queries reach
        // it.
        Robolectric.setupContentProvider(Ringtones.class, "media");
        // Initialises the app services before the sign-in below.
        AppServices.init(App.instance);
        Phone.signIn();
    }

    @After
    public void tearDown() {
        // as the app leaves, so the next start connects again (App's flags are process-wide)
        App.instance.stopServices();
        server.stop();
    }

    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // A DOWN and, 50 ms later, an UP at (1,1), so views that act on touch events react, where
        // performClick would skip those listeners.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Starts the app as the launcher does and waits for the server's first answers. */
    public static ActivityWork work() throws Exception {
        // The cast assumes that ActivityStart routed the signed-in driver to ActivityWork.
        ActivityWork work = (ActivityWork) Phone.launch(ActivityStart.class);
        // The wait's result is ignored, so a slow server gives a screen that is not yet ready
        // rather than a failure here.
        Phone.waitFor(() -> AppServices.getWsClient().connectionState == WSConnector.STATE_READY
                && AppServices.getDriverData().orderList.countCategory(0) > 0, 10000);
        return work;
    }

    /**
     * Opens the menu with the hamburger, turns to its second page and taps the item, again if the
     * plan list (opened by the server's "no active plan" answer) came over the screen.
     */
    public static void menu(ActivityWork work, int item, Class<?> screen) throws Exception {
        // The first pass always runs; up to two more run only when a screen class is given and is
        // not yet on top. With null, as for help, there is one pass.
        for (int i = 0; i < 3 && (i == 0 || screen != null && !screen.isInstance(top(work))); i++) {
            work.findViewById(R.id.work_open_slide_menu).performClick();
            Phone.waitFor(() -> false, 300);
            ((ViewPager) work.findViewById(R.id.f_w_m_viewpager)).setCurrentItem(1, false);
            Phone.waitFor(() -> false, 300);
            tap(work.findViewById(item));
            Phone.waitFor(() -> false, 1500);
        }
    }

    /** The work screen now in front (a recreated one is a new instance). */
    static ActivityWork resumed() {
        // Wraps the checked exception, so callers need no throws clause.
        try { Phone.waitFor(() -> false, 500); } catch (Exception e) { throw new IllegalStateException(e); }
        for (Activity a : androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(androidx.test.runner.lifecycle.Stage.RESUMED))
            if (a instanceof ActivityWork) return (ActivityWork) a;
        return null;
    }

    public static Fragment top(ActivityWork work) {
        return work.getSupportFragmentManager().findFragmentById(R.id.work_top_fragment_container);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the dialog's row (or -1 for none) and then its button. */
    static void choose(int row, int button) {
        // Assumes the latest dialog is an AlertDialog with a list.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = d.getListView();
        // With -1 no row is clicked, so the button confirms the row already checked.
        if (row >= 0) list.performItemClick(list.getChildAt(row), row, row);
        d.getButton(button).performClick();
        // Runs the main looper's pending tasks, so the choice is stored and shown before the next
        // assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static int checked() {
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCheckedItemPosition();
    }

    @Test
    public void eachChoiceIsStoredAndReadBackWhereTheAppUsesIt() throws Exception {
        ActivityWork work = work();
        menu(work, R.id.m_settings, FSettingsDrivers.class);
        assertTrue(top(work) instanceof FSettingsDrivers);
        Phone.shot(work, "target/settings.png");
        DriverSettings settings = AppServices.getSettings();

        // GPS points: logged for five minutes from the tap, as the taximeter asks
        work.findViewById(R.id.settings_enabled_log_gps).performClick();
        assertTrue(settings.isGpsPointEnabled("1 2"));
        // preorders off: the new-preorder signal stays silent
        work.findViewById(R.id.settings_enabled_pre_order).performClick();
        assertFalse(settings.getBoolPref("enabled_pre_order"));
        assertEquals("ВЫКЛ", text(work, R.id.settings_text_enabled_pre_order));
        // text size and volume
        ((android.widget.SeekBar) work.findViewById(R.id.settings_text_size)).setProgress(25);
        // Progress 25 gives a text size of 1.25 and progress 40 a volume of 0.4, i.e. progress
        // divided by 100, plus 1 for the size.
        assertEquals(1.25f, settings.getTextSize(), 0.001f);
        ((android.widget.SeekBar) work.findViewById(R.id.settings_set_soud)).setProgress(40);
        assertEquals(0.4f, settings.getSoundValue(), 0.001f);
        // maps: OSM
        work.findViewById(R.id.settings_maps).performClick();
        choose(1, AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, settings.getMapsApp());
        assertEquals("OSM", text(work, R.id.settings_maps_value));
        work.findViewById(R.id.settings_maps).performClick();
        // Reopening the maps dialog shows the stored row checked, and confirming with no tap keeps
        // it.
        assertEquals(1, checked());
        choose(-1, AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, settings.getMapsApp());
        // box orders hidden: a new order opens no message box
        work.findViewById(R.id.settings_box_order).performClick();
        // Row 1 hides box orders and row 0 shows them again; the third opening confirms without a
        // tap and must keep them shown.
        choose(1, AlertDialog.BUTTON_POSITIVE);
        assertFalse(settings.getBoolPref("is_show_box_order"));
        work.findViewById(R.id.settings_box_order).performClick();
        choose(0, AlertDialog.BUTTON_POSITIVE);
        work.findViewById(R.id.settings_box_order).performClick();
        choose(-1, AlertDialog.BUTTON_POSITIVE);
        assertTrue(settings.getBoolPref("is_show_box_order"));
        assertEquals("Показаны", text(work, R.id.settings_box_order_value));
        // the new-order sound: the second ringtone; its dialog then opens on it, not on the theme's row
        work.findViewById(R.id.settings_new_order).performClick();
        choose(1, AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, settings.getIntPref("got_new_order"));
        // After the ringtone choice the current work screen is fetched again, because the old
        // instance may have been replaced.
        work = resumed();
        work.findViewById(R.id.settings_new_order).performClick();
        assertEquals(1, checked());
        ShadowDialog.getLatestDialog().dismiss();

        // navigator: the installed one is offered for choice and its package is started for orders
        PackageInfo navi = new PackageInfo();
        navi.packageName = "com.waze";
        // Installs a package with this name, so the navigator dialog lists it.
        shadowOf(work.getPackageManager()).installPackage(navi);
        work.findViewById(R.id.settings_navi_system).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ViewGroup rows = (ViewGroup) d.findViewById(R.id.navi_list_item);
        assertEquals("Waze", ((TextView) rows.getChildAt(0).findViewById(R.id.dialog_navi_name)).getText().toString());
        rows.getChildAt(0).performClick();
        assertEquals("com.waze", settings.getNaviPackage());
        assertEquals("Waze", text(work, R.id.settings_navi_value));
    }

    @Test
    public void themeAndLanguageRebuildTheScreen() throws Exception {
        ActivityWork work = work();
        menu(work, R.id.m_settings, FSettingsDrivers.class);
        DriverSettings settings = AppServices.getSettings();

        work.findViewById(R.id.settings_night_mode).performClick();
        // Row 0 is checked at first; choosing row 1 turns auto mode off, sets the dark theme and
        // recreates the screen.
        assertEquals(0, checked());
        choose(1, AlertDialog.BUTTON_POSITIVE);
        work = resumed();
        assertFalse(settings.isAutoScreen());
        assertEquals(R.style.AppTheme_Dark, settings.getThemeResId());
        Phone.shot(work, "target/settings-dark.png");
        assertEquals("Тёмная", text(work, R.id.settings_text_night_mode));

        work.findViewById(R.id.settings_locale).performClick();
        // Row 2 of the language dialog sets the locale to "en".
        choose(2, AlertDialog.BUTTON_POSITIVE);
        work = resumed();
        assertEquals("en", settings.getLocale());
        Phone.shot(work, "target/settings-en.png");
        assertEquals("English", text(work, R.id.settings_locale_value));
        // The first line of the screen's texts is the English title.
        assertEquals("Settings", Phone.texts(work).split("\n")[0]);
    }

    @Test
    public void theDispatcherCanLockTheBoxOrders() throws Exception {
        server.stop();
        java.io.File state = java.io.File.createTempFile("state", ".json");
        // Puts an order_notification config with the value "disabled" at the front of the configs
        // array in a temporary copy of the default state.
        java.nio.file.Files.write(state.toPath(), new String(java.nio.file.Files.readAllBytes(new java.io.File(DispatchServer.DEFAULT_STATE).toPath()), "UTF-8")
                .replace("\"configs\": [", "\"configs\": [{\"name\": \"config.name.driver.order_notification\", \"stringValue\": \"disabled\"},")
                .getBytes("UTF-8"));
        // Restarts the server on AppConfig.SERVER's port with that state, so the app connects to
        // it as before.
        server = DispatchServer.start(Integer.parseInt(ru.aldera.hivetaxidriverapp.AppConfig.SERVER.split(":")[1]), state);
        ActivityWork work = work();
        // Polls for up to 5000 ms until the config reaches the app as notification mode 0.
        assertTrue(Phone.waitFor(() -> AppServices.getDriverData().config.getOrderNotificationMode() == 0, 5000));
        menu(work, R.id.m_settings, FSettingsDrivers.class);
        assertEquals("Показаны диспетчером", text(work, R.id.settings_box_order_value));
        // The box-order row shows that the dispatcher has set it and can no longer be clicked.
        assertFalse(work.findViewById(R.id.settings_box_order).isClickable());
    }

    @Test
    public void deleteProfileStartsTheAppAgainAtRegistration() throws Exception {
        ActivityWork work = work();
        menu(work, R.id.m_settings, FSettingsDrivers.class);
        work.findViewById(R.id.settings_profil_delete).performClick();
        // Confirms the delete dialog without a row; this clears the identity and restarts the app
        // at registration.
        choose(-1, AlertDialog.BUTTON_POSITIVE);
        Activity next = Phone.follow(work, 3000);
        assertNull(AppServices.getConfig().getIdentity());
        assertEquals(ActivityStartRegistration.class, next.getClass());
    }
}
