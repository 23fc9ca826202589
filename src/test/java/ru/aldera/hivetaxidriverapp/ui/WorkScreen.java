/*
 * Base for Robolectric UI tests that run the app against a local dispatch server, as a real phone
 * would. Before each test it stops any services left in the static App instance, starts the
 * server, grants fine location, signs in and launches ActivityStart. It then waits until the
 * socket is ready and order category 1 has orders. follow() pumps the main looper and replays each
 * started intent of this package onto a private stack of activity controllers, keeping activity on
 * the top one. The view helpers search that activity's window, and each tap or touch ends with a
 * short follow(), so the screens it opens are on the stack before the test looks.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hivetaxi.driver.kaptanist.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import dispatch.DispatchServer;
import ru.aldera.hivetaxidriverapp.ActivityStart;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.Phone;
import ru.aldera.hivetaxidriverapp.network.WSConnector;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The signed-in driver's phone: the server replacement, the app started as the launcher does, each
 * activity it starts followed as Android does (a finished one leaves, CLEAR_TOP clears the ones
 * above, a singleTop one on top gets onNewIntent).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WorkScreen {
    /**
     * Replaced in each startApp and stopped in stopApp.
     */
    protected DispatchServer server;
    /**
     * Set here only by push and pop, to the activity of the top controller; follow() compares
     * started intents against it.
     */
    protected Activity activity;
    /**
     * The bottom entry is the first activity; follow() never pops the last entry for finishing, so
     * a finishing root stays.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * True after toBackground() until the next started activity is pushed, so follow() does not
     * pause and stop an already stopped activity a second time.
     */
    private boolean background;

    /** Signs in, starts the app and waits for the session and the order lists. */
    @Before
    public void startApp() throws Exception {
        App.instance.stopServices();   // a test before may have left them started (static state)
        server = Phone.startServer();
        // Granted before sign-in and launch, so the first screen already holds the permission.
        shadowOf(App.instance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Phone.signIn();
        // setup() creates, starts and resumes ActivityStart; follow(3000) then moves along to
        // whatever it starts.
        push(Robolectric.buildActivity(ActivityStart.class).setup());
        follow(3000);
        // Up to 15 s for a ready socket and a non-empty order category 1, so every test begins
        // from a filled list.
        assertTrue(Phone.waitFor(() -> AppServices.getWsClient().connectionState == WSConnector.STATE_READY
                && AppServices.getDriverData().orderList.countCategory(1) > 0, 15000));
    }

    @After
    public void stopApp() {
        App.instance.stopServices();
        server.stop();
    }

    protected void follow(long ms) throws Exception {
        // The deadline is in nanoseconds; the do-while makes follow(0) still run one full pass,
        // which until() relies on.
        long end = System.nanoTime() + ms * 1000000;
        do {
            // idle() runs every due main-looper task; the 20 ms real sleep gives the server and
            // socket threads time to answer before the next pass.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            while (stack.size() > 1 && activity.isFinishing()) pop();
            // Only one intent is taken per pass: from the application's queue first, then from the
            // top activity's, and reading it removes it.
            Intent next = shadowOf(App.instance).getNextStartedActivity();
            if (next == null) next = shadowOf(activity).getNextStartedActivity();
            // Intents without a component or for another package (dialer, home, chooser) are
            // consumed and dropped here.
            if (next == null || next.getComponent() == null || !App.instance.getPackageName().equals(next.getComponent().getPackageName())) continue;
            String type = next.getComponent().getClassName();
            boolean running = false;
            // running is true if any stacked activity has this class, not only the top one.
            for (ActivityController<? extends Activity> c : stack) running |= c.get().getClass().getName().equals(type);
            // With CLEAR_TOP and a running target, pops until that class is on top; the loop ends
            // because running proved one is there.
            if (running && (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)
                while (!activity.getClass().getName().equals(type)) pop();
            boolean same = activity.getClass().getName().equals(type);
            // Same class on top in singleTop mode: the intent goes to onNewIntent and no new
            // instance is built.
            if (same && App.instance.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
                top().newIntent(next);
                continue;
            }
            // A same-class top without singleTop, or a finishing top, is destroyed and replaced;
            // otherwise it is paused and stopped beneath the new one, unless toBackground already
            // stopped it.
            if (same || activity.isFinishing()) pop();
            else if (!background) top().pause().stop();
            background = false;
            // setup() gives the new activity the started intent and brings it to resumed.
            push(Robolectric.buildActivity(Class.forName(type).asSubclass(Activity.class), next).setup());
        } while (System.nanoTime() < end);
    }

    /**
     * Requires a non-empty stack.
     */
    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    private void push(ActivityController<? extends Activity> c) {
        stack.add(c);
        activity = c.get();
    }

    /**
     * Destroys the top and restarts the one below, making it current; if the stack is left empty,
     * activity still points at the destroyed one.
     */
    private void pop() {
        stack.remove(stack.size() - 1).pause().stop().destroy();
        if (!stack.isEmpty()) activity = top().start().resume().get();
    }

    /** The driver switches to another app. */
    protected void toBackground() {
        // Stops the top without pushing anything; the next started activity is pushed over it
        // without a second pause.
        top().pause().stop();
        background = true;
    }

    /**
     * Each pass is follow(0), so started activities are followed between checks; returns false
     * once ms have passed without the condition holding.
     */
    protected boolean until(Callable<Boolean> condition, long ms) throws Exception {
        long end = System.nanoTime() + ms * 1000000;
        while (System.nanoTime() < end) {
            follow(0);
            if (condition.call()) return true;
        }
        return false;
    }

    /** The view with this id on the screen (not on a pager's side page). */
    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        // A shown, on-screen match wins, so a pager page holding the same id off screen loses; the
        // fallback findViewById may return a hidden view or null.
        View shown = find(activity.getWindow().getDecorView(), id);
        return (T) (shown != null ? shown : activity.findViewById(id));
    }

    protected ListView list() {
        // First shown ListView in the window, searched depth-first; null if there is none.
        return (ListView) find(activity.getWindow().getDecorView(), 0);
    }

    private static View find(View v, int id) {
        // id 0 selects ListViews instead of an id; getGlobalVisibleRect returns false when no part
        // of the view is on screen.
        if ((id == 0 ? v instanceof ListView : v.getId() == id) && v.isShown() && v.getGlobalVisibleRect(new Rect())) return v;
        // Pre-order, depth-first: a parent match wins over its children, and earlier children over
        // later ones.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), id);
            if (f != null) return f;
        }
        return null;
    }

    protected void tapRow(int position) throws Exception {
        // position serves both as the index among laid-out rows and as the adapter position; the
        // two match while the first row is at the top.
        list().performItemClick(list().getChildAt(position), position, 0);
        follow(300);
    }

    protected void tap(int id) throws Exception {
        tap(view(id), id);
    }

    protected void tap(Fragment f, int id) throws Exception {
        tap(f.getView().findViewById(id), id);
    }

    private void tap(View v, int id) throws Exception {
        // The message names the id's resource entry, so a failure tells which view was missing or
        // hidden.
        assertTrue("not shown: " + activity.getResources().getResourceEntryName(id), v != null && v.isShown());
        v.performClick();
        follow(300);
    }

    /** For views that listen to touches, not clicks. */
    protected void touch(int id) throws Exception {
        // A down and then an up at (1,1), both with times 0.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            view(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        follow(300);
    }

    protected Fragment fragment(int containerId) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(containerId);
    }

    protected static void gps(double lat, double lon) {
        // A GPS fix with 5 m accuracy and the current time, handed to listeners through the shadow
        // LocationManager.
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) App.instance.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    /** How often the raw sound has played (the phone has loaded every sound). */
    protected static int played(int raw) {
        // Marks the four sounds loaded before counting, then reads the playbacks recorded by the
        // shadow of the app player's pool.
        ShadowSoundPool pool = shadowOf(AppServices.getSoundPlayer().getPool());
        for (int res : new int[]{R.raw.sound_order, R.raw.sound_alarm, R.raw.sound_offer, R.raw.sound_push})
            pool.notifyResourceLoaded(res, true);
        return pool.getResourcePlaybacks(raw).size();
    }

    protected String texts() {
        return Phone.texts(activity);
    }

    protected void shot(String name) throws Exception {
        // Saved under target/ with .png appended to the name.
        Phone.shot(activity, "target/" + name + ".png");
    }
}
