package ru.aldera.hivetaxidriverapp.ui.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hivetaxi.driver.kaptanist.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import dispatch.DispatchServer;
import ru.aldera.hivetaxidriverapp.ActivityStart;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.Phone;
import ru.aldera.hivetaxidriverapp.ui.ActivityWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushes through the Firebase stand-in, the push/news screen and the single item view. */
@RunWith(RobolectricTestRunner.class)
public class PushNewsTest {

    private DispatchServer server;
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

    /** Firebase hands a push to the app's messaging service as the extras of its intent. */
    private static void deliver(String kind, String text, Long articleId) {
        SystemClock.sleep(10); // the app keys a stored push by its time
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("kind", kind).putExtra("text", text);
        if (articleId != null) push.putExtra("articleId", String.valueOf(articleId));
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
    }

    private void launch() throws Exception {
        work = Phone.launch(ActivityStart.class);
        assertEquals(ActivityWork.class, work.getClass());
        assertTrue(Phone.waitFor(() -> AppServices.getDriverData().shiftStatus != 0, 15000));
    }

    private boolean shows(String text) {
        return Phone.texts(work).contains(text);
    }

    private void waitShows(String text) throws Exception {
        assertTrue(text, Phone.waitFor(() -> shows(text), 8000));
    }

    private String badge(int id) {
        TextView view = work.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    private int page() {
        return ((ViewPager) work.findViewById(R.id.view_pager)).getCurrentItem();
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 4, 4, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 4, 4, 0));
    }

    @Test
    public void aPushIsShownStoredAndNotifiedAndItsNotificationOpensThePushPage() throws Exception {
        // the token Firebase hands over before the start is registered once the session is up
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        assertTrue(AppServices.getConfig().needsRegistration());
        launch();
        assertTrue(Phone.waitFor(() -> !AppServices.getConfig().needsRegistration(), 8000));

        deliver("1", "Проверьте давление в шинах", null);
        waitShows("Уведомление\n");
        NotificationManager manager = (NotificationManager) work.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notes = shadowOf(manager).getAllNotifications();
        assertEquals(1, notes.size());
        assertEquals("Проверьте давление в шинах", shadowOf(notes.get(0)).getContentText().toString());

        // the driver taps the notification: the app comes back on the push page
        Intent tapped = shadowOf(notes.get(0).contentIntent).getSavedIntent();
        work = Phone.follow(Robolectric.buildActivity(ActivityStart.class, tapped).setup().get(), 3000);
        assertEquals(ActivityWork.class, work.getClass());
        waitShows("Проверьте давление в шинах");
        assertEquals(0, page());
        assertEquals("1", badge(R.id.count_new_push));
        assertEquals(View.GONE, work.findViewById(R.id.item_push).getVisibility());

        // a push without a kind, which the app takes as kind -1, is notified too
        deliver(null, "Смена тарифов с понедельника", null);
        notes = shadowOf(manager).getAllNotifications();
        assertEquals("Смена тарифов с понедельника", shadowOf(notes.get(0)).getContentText().toString());
    }

    @Test
    public void theListsKeepTheTabOnRefreshCountUnreadAndOpenAnArticle() throws Exception {
        // received while the app was closed
        deliver("1", "Первое уведомление", null);
        deliver("1", "Второе уведомление", null);
        launch();
        // the newest unread push shows on the work screen; closing it marks it read
        waitShows("Второе уведомление");
        work.findViewById(R.id.close).performClick();
        assertTrue(Phone.waitFor(() -> !shows("Второе уведомление"), 5000));

        // on shift without a tariff plan the menu forces the plan choice: the driver ends the shift
        work.findViewById(R.id.work_open_slide_menu).performClick();
        waitShows("Закрыть смену");
        work.findViewById(R.id.set_tariff_close).performClick();
        assertTrue(Phone.waitFor(() -> AppServices.getDriverData().shiftStatus == -1, 8000));
        work.findViewById(R.id.work_open_slide_menu).performClick();
        assertTrue(Phone.waitFor(() -> work.findViewById(R.id.m_push).isShown(), 5000));
        tap(work.findViewById(R.id.m_push));
        // the news page: the fleet's articles from the server
        waitShows("Пройдите техосмотр до конца месяца.");
        assertEquals(1, page());
        assertTrue(work.findViewById(R.id.view_pager).getHeight() > work.findViewById(R.id.tab_push).getHeight());
        assertEquals("1", badge(R.id.count_new_push));
        assertEquals("", badge(R.id.count_new_news));
        assertEquals(View.VISIBLE, work.findViewById(R.id.item_push).getVisibility());

        work.findViewById(R.id.tab_push).performClick();
        assertEquals(0, page());
        // a push while the push page is open: the screen is rebuilt on the same page
        deliver("1", "Третье уведомление", null);
        waitShows("Третье уведомление");
        assertTrue(Phone.waitFor(() -> "2".equals(badge(R.id.count_new_push)), 5000));
        assertEquals(0, page());
        work.findViewById(R.id.close).performClick();
        assertTrue(Phone.waitFor(() -> "1".equals(badge(R.id.count_new_push)) && page() == 0, 5000));

        // a news push names its article: the view shows the server's article
        long article = server.addNews("Заправка", "Скидка на АЗС для водителей");
        deliver("2", "Новая статья", article);
        waitShows("Скидка на АЗС для водителей");
        assertTrue(shows("Новость\n") && shows("Заправка"));
        assertEquals("", badge(R.id.count_new_news));
        work.findViewById(R.id.close).performClick();
        assertTrue(Phone.waitFor(() -> !shows("Новость\n") && page() == 0, 5000));
    }
}
