package ru.aldera.hivetaxidriverapp.bus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's event bus. Subscribers run on the main thread: a post from the main thread is
 * delivered at once, a post from any other thread (socket, timers, services) is handed to the
 * main looper. Register and unregister are allowed on any thread (taximeters stop on the socket
 * thread).
 */
public class HiveBus extends Bus {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HiveBus() {
        super(ThreadEnforcer.ANY);
    }

    @Override
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    HiveBus.super.post(event);
                }
            });
        }
    }
}
