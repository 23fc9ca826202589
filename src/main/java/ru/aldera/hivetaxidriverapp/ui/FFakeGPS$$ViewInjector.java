/*
 * Binds the mock-location warning's message text and app list, and attaches the close button's
 * listener, built around the target fragment; reset nulls the two field references.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class FFakeGPS$$ViewInjector
{
    public static void inject(Finder finder, final ru.aldera.hivetaxidriverapp.ui.FFakeGPS target, Object source)
    {
        View view;
        target.dialogMess = (TextView) finder.findRequiredView(source, R.id.dialog_mess, "field 'dialogMess'");
        target.fakeAppList = (LinearLayout) finder.findRequiredView(source, R.id.list_fake, "field 'fakeAppList'");
        // The close button is bound only for its click and is not stored, so reset has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.dialog_close, "method 'dialogClose'");
        view.setOnClickListener(new FakeGpsClickListener(target));
    }

    public static void reset(ru.aldera.hivetaxidriverapp.ui.FFakeGPS target)
    {
        target.dialogMess = null;
        target.fakeAppList = null;
    }
}
