package ru.aldera.hivetaxidriverapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import dispatch.DispatchServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone around the app in tests and the start: the dispatch server replacement on this machine
 * (AppConfig's host), and a launcher that starts each activity the app asks for.
 */
public class Phone {

    static {
        try {
            DispatchServer.trustKeystore();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The server replacement with its first state, on the port AppConfig points at. The app's
     * process-wide statics start as in a new process.
     */
    public static DispatchServer startServer() throws IOException {
        newProcess();
        return DispatchServer.start(Integer.parseInt(AppConfig.SERVER.substring(AppConfig.SERVER.indexOf(':') + 1)));
    }

    /** App's process-wide statics as a new process has them (Robolectric keeps them between tests). */
    public static void newProcess() {
        App.servicesStarted = false;
        App.countRunning = 0;
        App.sessionCount = 0;
        App.isTrip = false;
    }

    /**
     * What a phone login and PIN entry leave behind for the server state's driver (id 501,
     * callsign 77): his identity, HMAC secret and PIN.
     */
    public static void signIn() {
        AppServices.getConfig().setIdentity("drv501-demo");
        AppServices.getConfig().setSecret("nNo8TEN5F6SZGpcLhTVK/Wd+GWUXpwwwgTecl9fwAKY=");
        AppServices.getConfig().setDriverPin("1234");
        // the light theme chosen, so the automatic one doesn't rebuild the screen at dusk mid-test
        AppServices.getSettings().setAutoScreen(false);
    }

    /** Starts the activity as the launcher does, then follows the activities it starts in turn. */
    public static Activity launch(Class<? extends Activity> type) {
        return follow(Robolectric.buildActivity(type).setup().get(), 3000);
    }

    /**
     * Runs the main thread until the app starts no further activity for a while (or waitMs pass
     * with none), starting each one it asks for; returns the last.
     */
    public static Activity follow(Activity current, long waitMs) {
        long end = System.nanoTime() + waitMs * 1000000;
        while (System.nanoTime() < end) {
            idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) next = shadowOf(current).getNextStartedActivity();
            // an intent for another app (system settings, dialer, market) is left to that app
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                current = start(next);
                end = System.nanoTime() + waitMs * 1000000;
            }
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the phone's clock run that long (the main thread's timers fire as they come due). */
    public static void passTime(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** Runs the main thread until the condition holds; false if it never did within waitMs. */
    public static boolean waitFor(Callable<Boolean> condition, long waitMs) throws Exception {
        long end = System.nanoTime() + waitMs * 1000000;
        while (System.nanoTime() < end) {
            idle();
            if (condition.call()) return true;
        }
        return false;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The texts the screen shows, one a line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** Draws the screen (720 x 1280) into a PNG file. */
    public static void shot(Activity activity, String file) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
