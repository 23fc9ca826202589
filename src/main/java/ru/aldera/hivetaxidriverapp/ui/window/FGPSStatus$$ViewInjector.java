/*
 * Binds FGPSStatus's settings and exit rows and attaches listeners to them and to the video
 * button, which is only wired, not stored. reset nulls the two row fields.
 */
package ru.aldera.hivetaxidriverapp.ui.window;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class FGPSStatus$$ViewInjector
{
    public static void inject(Finder finder, final FGPSStatus target, Object source)
    {
        // The settings row id both fills errorUpd and triggers onLocationSettingsClicked, so one
        // lookup serves both.
        View view = finder.findRequiredView(source, R.id.error_upd, "field 'errorUpd' and method 'onLocationSettingsClicked'");
        target.errorUpd = (LinearLayout) view;
        view.setOnClickListener(new ErrorUpdListener(target));

        view = finder.findRequiredView(source, R.id.error_exit, "field 'errorExit' and method 'onExit'");
        target.errorExit = (LinearLayout) view;
        view.setOnClickListener(new ErrorExitListener(target));

        view = finder.findRequiredView(source, R.id.error_button_ytube, "method 'onYoutubeClicked'");
        view.setOnClickListener(new ErrorYoutubeListener(target));

    }

    public static void reset(FGPSStatus target)
    {
        target.errorUpd = null;
        target.errorExit = null;

    }
}
