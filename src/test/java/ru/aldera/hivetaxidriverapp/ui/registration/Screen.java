package ru.aldera.hivetaxidriverapp.ui.registration;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ru.aldera.hivetaxidriverapp.Phone;

import static org.robolectric.Shadows.shadowOf;

/** A driver's hands on the sign-in screens: typing, tapping, reading the message shown. */
public class Screen {

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    public static boolean shown(Activity a, int id) {
        return a.findViewById(id) != null && a.findViewById(id).isShown();
    }

    /** The message of the dialog on screen ("" when none). */
    public static String dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null || !d.isShowing() ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    public static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Runs the app until the condition holds (10 s at most). */
    public static boolean until(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        return Phone.waitFor(condition, 10000);
    }
}
