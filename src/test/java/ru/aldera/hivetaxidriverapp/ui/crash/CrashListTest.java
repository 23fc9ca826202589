/*
 * Drives the app from its start screen under Robolectric against a DispatchServer that each test
 * starts and signs into, then stops after closing the socket client. The first test makes the
 * server refuse a plan, checks the ACrashBox popup this launches and that it closes by itself,
 * then opens the crash list from the side menu. It then checks the stored row and that a tap
 * relaunches the popup with the same error and switches the row's background. The second test
 * writes 105 errors to the crash file and checks that the list and the file keep only the newest
 * 100, shown newest first. It also checks that an ACrashBox with no error extra shows the
 * no-connection message.
 */
package ru.aldera.hivetaxidriverapp.ui.crash;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.hivetaxi.driver.kaptanist.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;

import dispatch.DispatchServer;
import ru.aldera.hivetaxidriverapp.ActivityStart;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.Phone;
import ru.aldera.hivetaxidriverapp.network.models.ServerError;
import ru.aldera.hivetaxidriverapp.ui.ActivityWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The server-error popup and the crash list, against the dispatch server replacement. */
@RunWith(RobolectricTestRunner.class)
public class CrashListTest {

    private DispatchServer server;
    /**
     * Set by each test before it calls waitShows or click, which both read it.
     */
    private Activity work;

    @Before
    public void setUp() throws Exception {
        server = Phone.startServer();
        Phone.signIn();
    }

    @After
    public void tearDown() {
        AppServices.getWsClient().close();
        server.stop();
    }

    private void waitShows(String text) throws Exception {
        // Passing the expected text as the assertion message means a timeout names the text that
        // never appeared.
        assertTrue(text, Phone.waitFor(() -> Phone.texts(work).contains(text), 8000));
    }

    private void click(int id) {
        // View.performClick returns true only when a click listener ran, so a view with no
        // listener fails the test here.
        assertTrue(work.findViewById(id).performClick());
    }

    private static Intent nextBox() {
        // getNextStartedActivity removes the intent it returns, so an intent for any other
        // activity is consumed and lost.
        Intent next = shadowOf(App.instance).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(ACrashBox.class.getName()) ? next : null;
    }

    private static int background(View row) {
        // Compares drawables by the resource id they were inflated from, which is how the unread
        // and checked row backgrounds are told apart.
        return shadowOf(row.findViewById(R.id.cont_view).getBackground()).getCreatedFromResId();
    }

    @Test
    public void aServerErrorPopsUpAndTheCrashListShowsItAgain() throws Exception {
        // 100 is below the 200.00 the plan asks for, which is what leads to the -40402 refusal
        // asserted further down.
        server.setBalance(server.driverId(), 100);
        work = Phone.launch(ActivityStart.class);
        assertEquals(ActivityWork.class, work.getClass());
        // The plans can only be reached once the driver data reports shift status 1.
        assertTrue(Phone.waitFor(() -> AppServices.getDriverData().shiftStatus == 1, 15000));
        // a plan the server refuses for want of money
        click(R.id.work_open_slide_menu);
        waitShows("Смена 12 часов");
        ((RecyclerView) work.findViewById(R.id.my_tariff_list)).getChildAt(0).performClick();
        waitShows("Подключить за 200.00");
        click(R.id.close_plan);
        // A one-element array, because the polling lambda cannot assign a local variable.
        Intent[] box = new Intent[1];
        assertTrue(Phone.waitFor(() -> (box[0] = nextBox()) != null, 5000));
        // Robolectric only records the start, so the popup is built from the recorded intent for
        // its extras to be read.
        Activity popup = Robolectric.buildActivity(ACrashBox.class, box[0]).setup().get();
        String texts = Phone.texts(popup);
        // Title, code, message and close label are expected as consecutive lines, in this order.
        assertTrue(texts, texts.contains("Ошибка сервера\n-40402\nНедостаточно средств\nЗакрыть"));
        // it closes by itself after five seconds
        assertTrue(Phone.waitFor(popup::isFinishing, 8000));

        // back to the plans and back again ends the shift; the menu then opens
        work.onBackPressed();
        waitShows("Закрыть смену");
        work.onBackPressed();
        // The second back ends the shift, and the status switches to -1.
        assertTrue(Phone.waitFor(() -> AppServices.getDriverData().shiftStatus == -1, 8000));
        click(R.id.work_open_slide_menu);
        ((ViewPager) work.findViewById(R.id.f_w_m_viewpager)).setCurrentItem(1, false);
        // The result is not asserted; this only gives the pager page time to show.
        Phone.waitFor(() -> work.findViewById(R.id.m_crash).isShown(), 3000);
        View item = work.findViewById(R.id.m_crash);
        long t = SystemClock.uptimeMillis();
        // A raw down and up at (4,4), 80 ms apart and sharing down time t, stands in for a finger
        // press on the menu item.
        item.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 4, 4, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 4, 4, 0));
        waitShows("Журнал ошибок сервера\n");
        RecyclerView list = work.findViewById(R.id.crash_list_dev);
        // The refusal above is the only error stored during this test.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Phone.texts(work).contains("-40402\nНедостаточно средств"));
        assertEquals(R.drawable.bg_item_crash, background(list.getChildAt(0)));
        // a tap shows the stored error again and marks the row
        list.getChildAt(0).findViewById(R.id.cont_view).performClick();
        // The condition never holds, so this is a plain 300 ms pause before reading the started
        // intent.
        Phone.waitFor(() -> false, 300);
        Intent again = nextBox();
        // The popup's error travels as Gson JSON in the "error" extra.
        ServerError shown = new Gson().fromJson(again.getStringExtra("error"), ServerError.class);
        assertEquals(-40402, shown.code);
        assertEquals("Недостаточно средств", shown.message);
        assertEquals(R.drawable.bg_item_crash_shecked, background(list.getChildAt(0)));
    }

    @Test
    public void theListKeepsTheNewestHundredAndTheBoxCopesWithoutAnError() throws Exception {
        work = Phone.launch(ActivityStart.class);
        ActivityWork host = (ActivityWork) work;
        host.showCrashList();
        // With no crash file yet, the list does not open and a toast says the log is empty.
        assertTrue(Phone.waitFor(() -> "Журнал ошибок пуст".equals(ShadowToast.getTextOfLatestToast()), 3000));

        // 105 stored errors, oldest first as appended
        File file = new File(CrashStorage.getDirPath(), "crash_driver.txt");
        // Creates the storage directory in case nothing has been written there yet.
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            for (int i = 1; i <= 105; i++)
                out.write(new Gson().toJson(new ServerError(1000000L * i, -i, "ошибка " + i)) + "\n");
        }
        host.showCrashList();
        assertTrue(Phone.waitFor(() -> Phone.texts(work).contains("ошибка 105\n"), 5000));
        RecyclerView list = work.findViewById(R.id.crash_list_dev);
        // 105 written, minus the 5 oldest, leaves 100.
        assertEquals(100, list.getAdapter().getItemCount());
        String texts = Phone.texts(work);
        assertTrue(texts.indexOf("ошибка 105\n") < texts.indexOf("ошибка 104\n"));
        // Polled because the file is rewritten some time after the list opens.
        assertTrue(Phone.waitFor(() -> Files.readAllLines(file.toPath()).size() == 100, 3000));
        List<String> kept = Files.readAllLines(file.toPath());
        // The closing quote keeps "ошибка 6" from matching "ошибка 60". The same holds for 5
        // below, so errors 1 to 5 are the ones dropped.
        assertTrue(kept.get(99).contains("ошибка 6\""));
        assertFalse(String.join("\n", kept).contains("ошибка 5\""));

        // with no error in its intent the box says the server can't be reached
        Activity popup = Robolectric.buildActivity(ACrashBox.class, new Intent(App.instance, ACrashBox.class)).setup().get();
        // Without an "error" extra the popup falls back to code -1 and the no-connection text.
        assertTrue(Phone.texts(popup).contains("-1\nНет связи с сервером. Попробуйте позже"));
        popup.findViewById(R.id.order_cancel_back).performClick();
        assertTrue(Phone.waitFor(popup::isFinishing, 1000));
    }
}
