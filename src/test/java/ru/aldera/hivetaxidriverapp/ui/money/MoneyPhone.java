package ru.aldera.hivetaxidriverapp.ui.money;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hivetaxi.driver.kaptanist.R;

import java.time.Duration;
import java.util.concurrent.Callable;

import ru.aldera.hivetaxidriverapp.ActivityStart;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.Phone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driver's way to the money screens from the app's start, for the money, card and transfer tests. */
public class MoneyPhone {

    /** Signed in, from the app's start to the home screen, and its balance tile: the money screen with its report. */
    public static FragmentActivity openMoney() throws Exception {
        Phone.signIn();
        FragmentActivity a = (FragmentActivity) Phone.launch(ActivityStart.class);
        assertTrue(until(() -> a.findViewById(R.id.home_cont_finance) != null, 15000));
        a.findViewById(R.id.home_cont_finance).performClick();
        assertTrue(until(() -> moneyShown(a), 15000));
        return a;
    }

    /** The money screen shows its report, and its header offers add balance (the payment credentials have come). */
    public static boolean moneyShown(FragmentActivity a) {
        return page(a) != null && page(a).statMoneyList.getChildCount() >= 2 && page(a).statMoneyList.getChildAt(0)
                .findViewById(R.id.money_list_header_add_balance).getVisibility() == View.VISIBLE;
    }

    /**
     * Ends the test as the app's exit does: runs what the main thread still has (a debounced tap's
     * re-enable, a static of ButterKnife) and stops the services, whose started flag is a static
     * too; else the next test's taps are dropped and its start connects nothing.
     */
    public static void shutDown() {
        shadowOf(Looper.getMainLooper()).idle();
        App.instance.stopServices();
    }

    /** The report page the money screen's pager shows. */
    static FMoneyList page(FragmentActivity a) {
        if (!(top(a) instanceof FMoney) || ((FMoney) top(a)).statTabsViewpager == null) return null;
        FMoney money = (FMoney) top(a);
        return (FMoneyList) money.getChildFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.stat_tabs_viewpager + ":" + money.statTabsViewpager.getCurrentItem());
    }

    public static Fragment top(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.work_top_fragment_container);
    }

    /** Taps a view of the report's balance header (add balance, transfer). */
    public static void tapHeader(FragmentActivity a, int id) {
        page(a).statMoneyList.getChildAt(0).findViewById(id).performClick();
    }

    /** Opens the payment methods from the header and taps a method's row (0 QIWI, 1 card) until its screen opens. */
    public static boolean openMethod(FragmentActivity a, int row, Class<? extends Fragment> screen) throws Exception {
        tapHeader(a, R.id.money_list_header_add_balance);
        return tapMethod(a, row, screen);
    }

    static boolean tapMethod(FragmentActivity a, int row, Class<? extends Fragment> screen) throws Exception {
        // a tap before the credentials arrive only asks the driver to wait, so he taps again
        return until(() -> {
            if (screen.isInstance(top(a))) return true;
            if (top(a) instanceof FPayments) tapRow(((FPayments) top(a)).listView, row);
            return false;
        }, 15000);
    }

    public static void tapRow(ListView list, int row) {
        if (list.getChildAt(row) != null) list.performItemClick(list.getChildAt(row), row, row);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static boolean progressShown(FragmentActivity a) {
        return a.findViewById(R.id.work_progress_frame).getVisibility() == View.VISIBLE;
    }

    /** Runs the main thread with its clock going on (timers, animations) until the condition holds. */
    public static boolean until(Callable<Boolean> condition, long waitMs) throws Exception {
        long end = System.currentTimeMillis() + waitMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) return true;
            Thread.sleep(20);
        }
        return false;
    }
}
