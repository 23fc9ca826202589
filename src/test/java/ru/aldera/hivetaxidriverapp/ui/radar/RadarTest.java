package ru.aldera.hivetaxidriverapp.ui.radar;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.hivetaxi.driver.kaptanist.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.ui.WorkScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Radar templates and what the radar makes the server show and offer. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RadarTest extends WorkScreen {

    @Before
    public void openTheOrders() throws Exception {
        gps(55.745, 37.62);   // Тверская, 1 (order 1001) is 1.5 km away
        follow(500);
        tap(R.id.home_cont_order);
    }

    private View row(int index) {
        return ((FRadar) fragment(R.id.work_top_fragment_container)).radarContenerList.getChildAt(index);
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /** The dispatcher's auto mode: the order goes to the nearest driver whose radar radius reaches it. */
    private boolean offeredToTheDriver(long order) {
        return server.autoOffer(order, 30) == server.driverId();
    }

    private int available() {
        return AppServices.getDriverData().orderList.countCategory(0);
    }

    @Test
    public void aNewTemplateIsMadeActiveAndFiltersWhatTheServerShowsAndOffers() throws Exception {
        tap(R.id.radar_settings);
        assertEquals(3, ((FRadar) fragment(R.id.work_top_fragment_container)).radarContenerList.getChildCount());
        tap(R.id.radar_add);
        type(R.id.editor_edit_name, "Центр");
        tap(R.id.radar_km_switcher);
        type(R.id.editor_km_edit_text, "2000");
        tap(R.id.radar_cost_switcher);
        RadioButton one = view(R.id.radio_1);   // the first step, chosen from the start: white and bold
        assertTrue(one.getCurrentTextColor() == Color.WHITE && one.getTypeface().isBold());
        tap(R.id.editor_cost_plus_b);   // 50 + the step of the first button, 1
        RadioButton ten = view(R.id.radio_3);
        ten.performClick();   // a later step: white on the highlight its background draws when checked
        assertEquals(Color.WHITE, ten.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.bg_radar_cost_step), ((ColorDrawable) ten.getBackground().getCurrent()).getColor());
        assertNotEquals(((ColorDrawable) ten.getBackground().getCurrent()).getColor(), ((ColorDrawable) view(R.id.radio_1).getBackground().getCurrent()).getColor());
        shot("radar-editor");
        tap(R.id.edit_button);
        shot("radar-list");
        assertTrue(texts(), texts().contains("Центр\nСтоимость от\n51.00\n2\nкм"));
        row(3).findViewById(R.id.radar_radio_button).performClick();
        assertTrue(AppServices.getDriverData().prefs.loadSettings().templates.get(3).autoStart);
        tap(R.id.idit_image_back);

        long near = server.createOrder("driver.current", "Тверская, 7", 55.758, 37.612, "Арбат, 12", 55.751, 37.594, 400);
        server.createOrder("driver.current", "Тверская, 9", 55.759, 37.611, "Арбат, 12", 55.751, 37.594, 40);
        long far = server.createOrder("driver.current", "Шереметьево", 55.97, 37.41, "Арбат, 12", 55.751, 37.594, 2500);
        assertTrue(until(() -> available() == 4, 5000));
        tap(R.id.radar_switcher);
        shot("radar-auto");
        assertTrue(texts(), texts().contains("Радар включён\nСтоимость от\n51.00\n₽\n2\nкм"));
        // the server now shows 1001 and the near order: the cheap one is below 51, the far one beyond 2 km
        assertTrue(until(() -> available() == 2 && AppServices.getDriverData().orderList.findInCategory(near, 0) != null, 5000));
        assertFalse(offeredToTheDriver(far));
        assertTrue(offeredToTheDriver(near));
        assertTrue(until(() -> AppServices.getDriverData().orderList.findInCategory(near, 3) != null, 5000));
    }

    @Test
    public void anEditedRadiusReachesTheServerAndADeletedTemplateGoes() throws Exception {
        tap(R.id.radar_switcher);   // auto mode with the first template: 0.5 km
        assertFalse(offeredToTheDriver(1001));
        tap(R.id.radar_settings);

        row(2).findViewById(R.id.radar_text_theme_list).performClick();
        follow(300);
        tap(R.id.edit_button);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow(300);
        assertFalse(texts().contains("Шаблон №3"));

        row(0).findViewById(R.id.radar_text_theme_list).performClick();
        follow(300);
        type(R.id.editor_km_edit_text, "");   // a cleared radius is refused and the editor stays
        tap(R.id.idit_image_back);
        assertEquals("Радиус не меньше 100 м", ShadowToast.getTextOfLatestToast());
        type(R.id.editor_km_edit_text, "3000");
        tap(R.id.idit_image_back);
        assertTrue(texts(), texts().contains("Шаблон №1\n3\nкм"));
        assertTrue(offeredToTheDriver(1001));   // the server already has the new radius
    }
}
