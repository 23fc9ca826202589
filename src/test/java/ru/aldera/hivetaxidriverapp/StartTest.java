/*
 * A Robolectric test of a fresh install: ActivityStart routes to the registration screen, whose
 * first page offers the wizard and sign-in, a tap switches it to the phone registration or login
 * choice, and the toolbar brings the first page back. A dispatch server replacement runs for the
 * length of the test.
 */
package ru.aldera.hivetaxidriverapp;

import android.app.Activity;

import com.hivetaxi.driver.kaptanist.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dispatch.DispatchServer;
import ru.aldera.hivetaxidriverapp.ui.registration.ActivityStartRegistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private DispatchServer server;

    @Before
    public void setUp() throws Exception {
        server = Phone.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void freshInstallOffersTheWizardThenThePhoneChoiceAndBack() {
        Activity screen = Phone.launch(ActivityStart.class);
        assertEquals(ActivityStartRegistration.class, screen.getClass());
        // Advances the clock by 1000 ms before the screen's texts are read.
        Phone.passTime(1000);
        String texts = Phone.texts(screen);
        assertTrue(texts, texts.contains("Регистрация водителя") && texts.contains("Уже есть аккаунт"));
        // Tapping this view must replace the wizard texts with the two phone options; the
        // assertion checks both that they appear and that the old heading is gone.
        screen.findViewById(R.id.preparing_input).performClick();
        texts = Phone.texts(screen);
        assertTrue(texts, texts.contains("Регистрация по телефону") && texts.contains("Вход по телефону")
                && !texts.contains("Регистрация водителя"));
        // The toolbar click acts as back and restores the first page.
        screen.findViewById(R.id.reg_toolbar).performClick();
        assertTrue(Phone.texts(screen).contains("Регистрация водителя"));
    }
}
