/*
 * Binds FUpdAppDialog's title, link, store button and body fields, and routes clicks on the link,
 * store and no buttons to the fragment's handlers. reset clears the four fields; the no button is
 * not stored.
 */
package ru.aldera.hivetaxidriverapp.ui.window;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class FUpdAppDialog$$ViewInjector
{
    public static void inject(Finder finder, final FUpdAppDialog target, Object source)
    {
        target.dialogTitle = (TextView) finder.findRequiredView(source, R.id.dialog_title, "field 'dialogTitle'");

        // The links text is both a field, later reused for download progress, and the click target
        // for ondialogLinks.
        View view = finder.findRequiredView(source, R.id.dialog_links, "field 'dialogLinks' and method 'ondialogLinks'");
        target.dialogLinks = (TextView) view;

        view.setOnClickListener(new DialogLinksListener(target));

        view = finder.findRequiredView(source, R.id.dialog_google, "field 'dialogGoogle' and method 'onGoogle'");
        target.dialogGoogle = (TextView) view;

        view.setOnClickListener(new DialogGoogleListener(target));

        target.workAppBody = (FrameLayout) finder.findRequiredView(source, R.id.work_app_body, "field 'workAppBody'");
        // The no button is only looked up to receive the close listener.
        finder.<View>findRequiredView(source, R.id.dialog_no, "method 'onClose'").setOnClickListener(new DialogCloseListener(target));

    }

    public static void reset(FUpdAppDialog target)
    {
        target.dialogTitle = null;
        target.dialogLinks = null;
        target.dialogGoogle = null;
        target.workAppBody = null;

    }
}
