package ru.aldera.hivetaxidriverapp;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import dispatch.DispatchServer;

/**
 * The start (README): brings up the dispatch server replacement on this machine, launches
 * ActivityStart as the phone's launcher would, lets its first second pass, prints what the first
 * screen shows and writes its screenshot to target/start.png. Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        DispatchServer server = Phone.startServer();
        try {
            Activity screen = Phone.launch(ActivityStart.class);
            Phone.passTime(1000); // the start's title shows a second before its choices
            System.out.println("Screen: " + screen.getClass().getName());
            System.out.print(Phone.texts(screen));
            Phone.shot(screen, "target/start.png");
            System.out.println("Screenshot: target/start.png");
        } finally {
            server.stop();
        }
    }
}
