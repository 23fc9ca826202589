/*
 * Tests tariff plans on the work screen against the server replacement, whose two plans cost 200
 * and 350. setUp starts the server and signs in, and openForcedChoice opens the start screen,
 * waits for the shift and opens the menu to reach the forced plan choice. The first test activates
 * the 350 plan, checks the balance and the list order, closes the plan, then ends the shift. The
 * second test starts with too little balance: the refusal reaches the crash box, a timeout dialog
 * follows, and back presses end the shift. The last test binds TariffAdapter rows directly and
 * checks period texts, colours and row recycling.
 */
package ru.aldera.hivetaxidriverapp.ui.tariff;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hivetaxi.driver.kaptanist.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dispatch.DispatchServer;
import ru.aldera.hivetaxidriverapp.ActivityStart;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.Phone;
import ru.aldera.hivetaxidriverapp.network.models.WS_DriverPlanInfo;
import ru.aldera.hivetaxidriverapp.ui.ActivityWork;
import ru.aldera.hivetaxidriverapp.ui.crash.ACrashBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tariff plans from the work screen, against the server replacement (plans for 200 and 350). */
@RunWith(RobolectricTestRunner.class)
public class TariffPlansTest {

    private DispatchServer server;
    /**
     * The work screen set by openForcedChoice and read by every helper below.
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

    /**
     * Fails with the awaited text as the message if it is not on screen within 8 s.
     */
    private void waitShows(String text) throws Exception {
        assertTrue(text, Phone.waitFor(() -> Phone.texts(work).contains(text), 8000));
    }

    private void click(int id) {
        // performClick returns true only when a click listener handled the click.
        assertTrue(work.findViewById(id).performClick());
    }

    /**
     * Looks only at rows already laid out in the list.
     */
    private View row(String name) {
        RecyclerView list = work.findViewById(R.id.my_tariff_list);
        for (int i = 0; i < list.getChildCount(); i++)
            if (name(list.getChildAt(i)).equals(name)) return list.getChildAt(i);
        throw new AssertionError("no row " + name);
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.name)).getText().toString();
    }

    /** The menu items act on touch. */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 4, 4, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 4, 4, 0));
    }

    /** On shift without a plan, opening the menu asks the server for the active plan and forces the choice. */
    private void openForcedChoice() throws Exception {
        work = Phone.launch(ActivityStart.class);
        assertEquals(ActivityWork.class, work.getClass());
        // Shift status 1 is awaited before the menu is opened.
        assertTrue(Phone.waitFor(() -> AppServices.getDriverData().shiftStatus == 1, 15000));
        click(R.id.work_open_slide_menu);
        waitShows("Выберите тарифный план, чтобы начать работу");
        waitShows("Сутки");
    }

    @Test
    public void aPlanIsActivatedForItsPriceThenClosedAndClosingTheShiftEndsIt() throws Exception {
        openForcedChoice();
        assertTrue(Phone.texts(work).contains("Закрыть смену"));
        row("Сутки").performClick();
        waitShows("Подключить за 350.00");
        click(R.id.close_plan);
        // DriverPlans.activated brings the work screen back with the plan
        assertTrue(Phone.waitFor(() -> Phone.texts(work).contains("Тарифный план\nСутки"), 8000));
        // The server balance after paying for the plan, compared within 0.001.
        assertEquals(1170.5, server.balance(server.driverId()), 0.001);

        click(R.id.work_open_slide_menu);
        assertTrue(Phone.waitFor(() -> work.findViewById(R.id.m_plan).isShown(), 5000));
        tap(work.findViewById(R.id.m_plan));
        waitShows("Активный план");
        // the active plan first although the cheaper one sorts before it
        RecyclerView list = work.findViewById(R.id.my_tariff_list);
        // Only the first row carries the is_name_def badge.
        assertEquals("Сутки", name(list.getChildAt(0)));
        assertTrue(list.getChildAt(0).findViewById(R.id.is_name_def).isShown());
        assertEquals("Смена 12 часов", name(list.getChildAt(1)));
        // any row of this list opens the active plan to close it
        row("Смена 12 часов").performClick();
        waitShows("Закрыть план");
        assertTrue(Phone.texts(work).contains("Сутки"));
        click(R.id.close_plan);
        // DriverPlans.deactivated on shift: the choice again, or the end of the shift
        waitShows("Выберите тарифный план, чтобы начать работу");
        // Closing the plan clears the activation info kept on the device.
        assertNull(AppServices.getDriverData().activationInfo);
        click(R.id.set_tariff_close);
        // Closing from the choice screen ends the shift on both sides: -1 on the device and no
        // status on the server.
        assertTrue(Phone.waitFor(() -> AppServices.getDriverData().shiftStatus == -1
                && Phone.texts(work).contains("Тарифный план\nНе выбран"), 8000));
        assertNull(server.shiftStatus(server.driverId()));
    }

    @Test
    public void aRefusedActivationShowsTheServersErrorThenTimesOutAndBackEndsTheShift() throws Exception {
        // A balance of 100 is below the 200 price of the plan chosen next.
        server.setBalance(server.driverId(), 100);
        openForcedChoice();
        row("Смена 12 часов").performClick();
        waitShows("Подключить за 200.00");
        click(R.id.close_plan);
        assertTrue(Phone.waitFor(() -> {
            // peekNextStartedActivity only looks at the next started intent, which must be
            // ACrashBox with the server's error code in its "error" extra.
            android.content.Intent next = shadowOf(App.instance).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(ACrashBox.class.getName())
                    && next.getStringExtra("error").contains("-40402");
        }, 5000));
        // The server's error alone raises no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // no DriverPlans.activated within ten seconds
        assertTrue(Phone.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 15000));
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Сервер не ответил на подключение тарифного плана", shadowOf(alert).getMessage().toString());
        alert.dismiss();

        // The first back returns to the forced choice, and the second ends the shift.
        work.onBackPressed();
        waitShows("Выберите тарифный план, чтобы начать работу");
        work.onBackPressed();
        assertTrue(Phone.waitFor(() -> AppServices.getDriverData().shiftStatus == -1, 8000));
        assertNull(server.shiftStatus(server.driverId()));
    }

    /**
     * Name doubles as id, and every plan costs 100; period and order limit may be null.
     */
    private static WS_DriverPlanInfo plan(String name, String period, Integer orders) {
        WS_DriverPlanInfo plan = new WS_DriverPlanInfo();
        plan.id = name;
        plan.name = name;
        plan.cost = new BigDecimal(100);
        plan.timeBoundary = period;
        plan.orderCountBoundary = orders;
        return plan;
    }

    @Test
    public void rowsShowTheirPeriodAndOnlyTheFirstKeepsTheActiveHighlight() {
        List<WS_DriverPlanInfo> plans = new ArrayList<>(Arrays.asList(plan("a", "PT12H", null),
                plan("b", "PT48H", 30), plan("c", "PT336H", null), plan("d", null, 5)));
        // Built straight from the list, with no fragment behind it.
        TariffAdapter adapter = new TariffAdapter(1, plans, null);
        // the rows are inflated in the themed work screen
        RecyclerView parent = new RecyclerView(new ContextThemeWrapper(App.instance, R.style.AppTheme_Light));
        parent.setLayoutManager(new LinearLayoutManager(App.instance));
        TariffViewHolder holder = adapter.inflateHolder(parent, 0);
        int good = ContextCompat.getColor(App.instance, R.color.text_good);
        int main = ContextCompat.getColor(App.instance, R.color.text_main);

        adapter.bindHolder(holder, 0);
        assertEquals(good, holder.name.getCurrentTextColor());
        assertEquals(View.VISIBLE, holder.isNameDef.getVisibility());
        // Row 0 gets the good colour and the badge. "PT12H" reads as 12 hours, and a null order
        // limit as no limit.
        assertEquals("часов: 12, заказов: без ограничений", holder.descriptionInfo.getText().toString());
        // the same holder recycled for other rows
        adapter.bindHolder(holder, 1);
        assertEquals(main, holder.name.getCurrentTextColor());
        assertEquals(View.GONE, holder.isNameDef.getVisibility());
        assertEquals(View.VISIBLE, holder.listSeparator.getVisibility());
        assertEquals("дней: 2, заказов: 30", holder.descriptionInfo.getText().toString());
        adapter.bindHolder(holder, 2);
        // "PT336H" is 336 hours, shown as 2 weeks; "PT48H" above shows as 2 days.
        assertEquals("недель: 2, заказов: без ограничений", holder.descriptionInfo.getText().toString());
        adapter.bindHolder(holder, 3);
        // A null period reads as no hour limit. The last row hides its separator.
        assertEquals("часов: без ограничений, заказов: 5", holder.descriptionInfo.getText().toString());
        assertEquals(View.GONE, holder.listSeparator.getVisibility());
    }
}
