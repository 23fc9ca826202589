/*
 * Tests of the info screens and of app updates, each starting from the work screen against the
 * dispatch server replacement. Static helpers read the intents a screen started: link unwraps a
 * chooser, started drains the queue, find picks by action or component class, and fetch downloads
 * a page over HTTP. SettingsTest and the other test classes in this package use these helpers too.
 * Teardown stops the services and the server and resets AppVersion's static state and
 * AppConfig.downloadUrl, which the tests change.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;

import com.hivetaxi.driver.kaptanist.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import dispatch.DispatchServer;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppConfig;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.DummyActivity;
import ru.aldera.hivetaxidriverapp.Phone;
import ru.aldera.hivetaxidriverapp.ui.news.ANews;
import ru.aldera.hivetaxidriverapp.ui.window.FUpdAppDialog;
import ru.aldera.hivetaxidriverapp.util.AppVersion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About, help pages, new version and the APK update, from the work screen's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InfoUpdateTest {

    private DispatchServer server;

    @Before
    public void setUp() throws Exception {
        server = Phone.startServer();
        Phone.signIn();
    }

    @After
    public void tearDown() {
        // as the app leaves, so the next start connects again (App's flags are process-wide)
        App.instance.stopServices();
        server.stop();
        // The update tests leave these statics set; without the reset, the next test's work screen
        // would start with an update already known.
        AppVersion.latestVersion = null;
        AppVersion.updateAvailable = false;
        // Puts back the download address, because the market test sets it to null.
        AppConfig.downloadUrl = "https://" + AppConfig.SERVER + "/download/driver.apk";
    }

    /** The page a link opens, from the chooser the app starts. */
    static String link(Activity a) {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // getNextStartedActivity removes the intent from the queue, and the chooser holds the real
        // view intent in EXTRA_INTENT, so the intent inside it gives the page opened.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString();
    }

    /** The activities the screen has started so far, in order. */
    public static java.util.List<Intent> started(Activity a) {
        java.util.List<Intent> all = new java.util.ArrayList<>();
        // Drains the queue, so calling this and ignoring the result clears older intents before an
        // action whose intents are then checked.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) all.add(i);
        return all;
    }

    /** The started activity with this action or component class, or null. */
    public static Intent find(java.util.List<Intent> started, String what) {
        for (Intent i : started)
            if (what.equals(i.getAction()) || i.getComponent() != null && what.equals(i.getComponent().getClassName())) return i;
        return null;
    }

    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Reads the whole body as UTF-8; the links point at pages the dispatch server serves.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aboutAndHelpLinksOpenTheServersPages() throws Exception {
        ActivityWork work = SettingsTest.work();
        // Retries the menu tap until FHiveInfo is on top.
        SettingsTest.menu(work, R.id.m_info, FHiveInfo.class);
        assertTrue(SettingsTest.top(work) instanceof FHiveInfo);
        Phone.shot(work, "target/about.png");
        assertEquals(AppConfig.url, SettingsTest.text(work, R.id.owner_url));
        work.findViewById(R.id.owner_url).performClick();
        assertEquals(AppConfig.url, link(work));
        work.findViewById(R.id.owner_user_agreement).performClick();
        assertTrue(fetch(link(work)).contains("Пользовательское соглашение"));

        SettingsTest.menu(work, R.id.m_help, null);
        ANews news = (ANews) Phone.follow(work, 500);
        ViewPager pages = (ViewPager) news.findViewById(R.id.news_viewpager);
        // Help has five pages; pages 2, 3 and 4 are opened below without smooth scrolling, with a
        // 200 ms pause so that their views are in place before the clicks.
        assertEquals(5, pages.getAdapter().getCount());
        pages.setCurrentItem(2, false);
        Phone.waitFor(() -> false, 200);
        news.findViewById(R.id.button_help_00).performClick();
        // This intent is consumed here, so link(news) below reads the intent of the next click.
        assertEquals("vnd.youtube:zxm_dkoT9gU", shadowOf(news).getNextStartedActivity().getDataString());
        pages.setCurrentItem(3, false);
        Phone.waitFor(() -> false, 200);
        Phone.shot(news, "target/help.png");
        news.findViewById(R.id.news_text_info).performClick();
        assertTrue(fetch(link(news)).contains("Начало работы"));
        pages.setCurrentItem(4, false);
        // No pause after this page change; the click still opens the page whose text contains
        // "Баланс".
        news.findViewById(R.id.news_text_info).performClick();
        assertTrue(fetch(link(news)).contains("Баланс"));
        news.findViewById(R.id.close_news).performClick();
        assertTrue(news.isFinishing());
    }

    @Test
    public void aNewerReleaseIsDownloadedWithProgressAndInstalled() throws Exception {
        byte[] apk = new byte[300000];
        // 300000 bytes of value 7 as the release payload, compared byte for byte with the
        // downloaded file at the end.
        Arrays.fill(apk, (byte) 7);
        server.setRelease("1.1", apk);
        // The download is written to external storage, so it is reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityWork work = SettingsTest.work();
        // Up to 3000 ms for the new-version alarm to appear after the server reports release 1.1.
        assertTrue(Phone.waitFor(() -> work.findViewById(R.id.alarm_newversion_version) != null, 3000));
        assertEquals("1.1", SettingsTest.text(work, R.id.alarm_newversion_version));

        work.findViewById(R.id.alarm_newversion_openmarket).performClick();
        Phone.waitFor(() -> false, 300);
        // Tapping the alarm must close it and open FUpdAppDialog in the dialog container.
        assertNull(work.getSupportFragmentManager().findFragmentById(R.id.work_alarm_container));
        assertTrue(work.getSupportFragmentManager().findFragmentById(R.id.work_dialog_container) instanceof FUpdAppDialog);
        Phone.shot(work, "target/update.png");
        // Clears intents started so far, so that only the download's intents are read below.
        started(work);
        work.findViewById(R.id.dialog_links).performClick();
        // Waits up to 10000 ms for the download to finish and start its next activity; by then the
        // button text shows 100%.
        assertTrue(Phone.waitFor(() -> shadowOf(work).peekNextStartedActivity() != null, 10000));
        assertTrue(SettingsTest.text(work, R.id.dialog_links).endsWith("100%"));
        java.util.List<Intent> next = started(work);
        // The install intent's data path is the downloaded file, and its bytes must equal the
        // release payload.
        assertArrayEquals(apk, Files.readAllBytes(new File(find(next, Intent.ACTION_INSTALL_PACKAGE).getData().getPath()).toPath()));
        assertTrue(find(next, DummyActivity.class.getName()) != null);
    }

    @Test
    public void withoutADownloadTheUpdateGoesToTheMarket() throws Exception {
        server.setRelease("1.1", new byte[10]);
        // With no download address, the update dialog must send the driver to the market page
        // instead.
        AppConfig.downloadUrl = null;
        ActivityWork work = SettingsTest.work();
        AppVersion.latestVersion = "1.1";
        started(work);
        work.showUpdateDialog();
        Phone.waitFor(() -> false, 300);
        // The market URI is built from this app's package name.
        assertEquals("market://details?id=" + App.instance.getPackageName(), find(started(work), Intent.ACTION_VIEW).getDataString());
    }

    @Test
    public void aRefusedVersionMustBeUpdated() throws Exception {
        server.stop();
        File state = File.createTempFile("state", ".json");
        // Raises minAppVersion from 1.0 to 1.1 in a temporary copy of the default state, so the
        // restarted server refuses the app's version.
        Files.write(state.toPath(), new String(Files.readAllBytes(new File(DispatchServer.DEFAULT_STATE).toPath()), StandardCharsets.UTF_8)
                .replace("\"minAppVersion\": \"1.0\"", "\"minAppVersion\": \"1.1\"").getBytes(StandardCharsets.UTF_8));
        // The server restarts on the port after the colon in AppConfig.SERVER, the address the app
        // connects to.
        server = DispatchServer.start(Integer.parseInt(AppConfig.SERVER.substring(AppConfig.SERVER.indexOf(':') + 1)), state);
        ActivityWork work = SettingsTest.work();
        assertTrue(Phone.waitFor(() -> work.findViewById(R.id.alarm_newversion_text) != null, 5000));
        assertEquals(App.instance.getString(R.string.alarm_force_update), SettingsTest.text(work, R.id.alarm_newversion_text));
        // Back must not dismiss a forced update: FNewVersion stays in the alarm container.
        work.onBackPressed();
        Phone.waitFor(() -> false, 200);
        assertTrue(work.getSupportFragmentManager().findFragmentById(R.id.work_alarm_container) instanceof FNewVersion);
        started(work);
        work.findViewById(R.id.alarm_newversion_close).performClick();
        // Closing the forced-update alarm starts DummyActivity.
        assertTrue(find(started(work), DummyActivity.class.getName()) != null);
    }
}
