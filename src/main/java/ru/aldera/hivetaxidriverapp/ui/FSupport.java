/*
 * Support screen with three buttons, each given a listener that holds this fragment. The public
 * click methods below do the work: dial the dispatcher, open the help site in a chosen browser, or
 * start ANews.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.ui.news.ANews;
import ru.aldera.hivetaxidriverapp.ui.views.ToolbarV1;

/**
 * Support screen: call the dispatcher, open the help site, open the help pages.
 */
public class FSupport extends BaseArgsFragment {

    public static BaseArgsFragment newInstance() {
        return new FSupport().withViewId(R.layout.f_support);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        setToolbar((ToolbarV1) view.findViewById(R.id.support_toolbar), false, getString(R.string.support_header));
        view.findViewById(R.id.support_call_dispatcher).setOnClickListener(new SupportFirstClickListener(this));
        view.findViewById(R.id.support_help_site).setOnClickListener(new SupportSecondClickListener(this));
        view.findViewById(R.id.support_help_pages).setOnClickListener(new SupportThirdClickListener(this));
    }

    /**
     * Dials the dispatcher of the driver's fleet; without a number a toast tells so.
     */
    public void onFirstButtonClick() {
        // The number comes from the driver's config; null and empty both mean no number.
        String phone = AppServices.getDriverData().config.getDispatcherCallMode();
        if (phone == null || phone.isEmpty()) {
            showToast(getString(R.string.support_no_dispatcher));
            return;
        }
        // If no app can handle the tel: link, startActivity throws; the number is then shown in a
        // long toast so the driver can dial it by hand.
        try {
            // ACTION_VIEW with a tel: link opens the dialer with the number filled in but does not
            // place the call.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phone)));
        } catch (Exception e) {
            showLongToast(String.format(getString(R.string.menu_dispatcher_number), phone));
        }
    }

    /**
     * Opens the help site in a browser the driver picks.
     */
    public void onSecondButtonClick() {
        try {
            // createChooser shows the app picker every time; if it cannot start, an error toast is
            // shown instead.
            startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse("http://help.vendor.example")),
                    getString(R.string.make_choice)));
        } catch (Exception e) {
            showLongToast(getString(R.string.error_intent));
        }
    }

    /**
     * Opens the help pages.
     */
    public void onThirdButtonClick() {
        ANews.start(getWorkActivity());
    }
}
