package ru.aldera.hivetaxidriverapp;

import android.app.Activity;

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
    public void freshInstallLandsOnRegistrationWithItsChoices() {
        Activity screen = Phone.launch(ActivityStart.class);
        assertEquals(ActivityStartRegistration.class, screen.getClass());
        String texts = Phone.texts(screen);
        assertTrue(texts, texts.contains("РЕГИСТРАЦИЯ ПО ТЕЛЕФОНУ") || texts.contains("Регистрация по телефону"));
    }
}
