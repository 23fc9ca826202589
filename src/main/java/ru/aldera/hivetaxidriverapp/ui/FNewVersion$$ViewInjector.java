/*
 * Binds the new-version notice's version text, message text and its close and open-market buttons
 * to the fragment. The two buttons are kept as fields and also get click listeners built around
 * the target fragment, standing for onNewversionCloseClicked and onNewversionOpenmarketClicked.
 * reset nulls the four references; FNewVersion calls inject and reset itself from its own view
 * lifecycle.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class FNewVersion$$ViewInjector
{
    public static void inject(Finder finder, final ru.aldera.hivetaxidriverapp.ui.FNewVersion target, Object source)
    {
        View view;
        target.alarmNewversionVersion = (TextView) finder.findRequiredView(source, R.id.alarm_newversion_version, "field 'alarmNewversionVersion'");
        view = finder.findRequiredView(source, R.id.alarm_newversion_close, "field 'alarmNewversionClose' and method 'onNewversionCloseClicked'");
        // The close button is both a field and a click target, so one lookup serves both.
        target.alarmNewversionClose = (TextView) view;
        view.setOnClickListener(new CloseClickListener(target));
        view = finder.findRequiredView(source, R.id.alarm_newversion_openmarket, "field 'alarmNewversionOpenmarket' and method 'onNewversionOpenmarketClicked'");
        target.alarmNewversionOpenmarket = (TextView) view;
        view.setOnClickListener(new OpenMarketClickListener(target));
        target.alarmNewversionText = (TextView) finder.findRequiredView(source, R.id.alarm_newversion_text, "field 'alarmNewversionText'");
    }

    public static void reset(ru.aldera.hivetaxidriverapp.ui.FNewVersion target)
    {
        // Clears every reference set in inject, including the two buttons.
        target.alarmNewversionVersion = null;
        target.alarmNewversionClose = null;
        target.alarmNewversionOpenmarket = null;
        target.alarmNewversionText = null;
    }
}
