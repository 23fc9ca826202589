/*
 * Applies the user's chosen theme, then hands off to DelayedStart after a 500 ms delay on the main
 * thread, with the base context wrapped for Calligraphy fonts.
 */
package ru.aldera.hivetaxidriverapp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DummyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that views created afterwards use it.
        setTheme(AppServices.getSettings().getThemeResId());
        super.onCreate(savedInstanceState);

        Handler h = new Handler();
        h.postDelayed(new DelayedStart(this), 500);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
