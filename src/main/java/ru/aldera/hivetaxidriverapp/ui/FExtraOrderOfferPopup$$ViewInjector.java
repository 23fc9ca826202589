/*
 * Binds the order-offer popup's views to its fields and attaches the click listener for the order
 * body. inject looks up each view by id through the Finder; the description string is the text
 * ButterKnife reports if a required view is missing. reset nulls the same seven references, so
 * inject must run after the layout exists and reset when the fragment's view goes away.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class FExtraOrderOfferPopup$$ViewInjector
{
    public static void inject(Finder finder, final ru.aldera.hivetaxidriverapp.ui.FExtraOrderOfferPopup target, Object source)
    {
        View view;
        target.ioConfirmProgressbar = (ProgressBar) finder.findRequiredView(source, R.id.io_confirm_progressbar, "field 'ioConfirmProgressbar'");
        view = finder.findRequiredView(source, R.id.cont_body, "field 'contBody' and method 'onContBody'");
        target.contBody = view;
        // The description names onContBody as the handler, and the listener is built around the
        // target fragment.
        view.setOnClickListener(new ExtraOrderOfferClickListener(target));
        target.ioAddrTitle = (TextView) finder.findRequiredView(source, R.id.io_addr_title, "field 'ioAddrTitle'");
        target.trackDistance = (TextView) finder.findRequiredView(source, R.id.track_distance, "field 'trackDistance'");
        target.contDistRoute = (LinearLayout) finder.findRequiredView(source, R.id.cont_dist_route, "field 'contDistRoute'");
        target.ioDistanceToStart = (TextView) finder.findRequiredView(source, R.id.io_distance_to_start, "field 'ioDistanceToStart'");
        target.ioFareShortName = (TextView) finder.findRequiredView(source, R.id.io_fare_short_name, "field 'ioFareShortName'");
    }

    public static void reset(ru.aldera.hivetaxidriverapp.ui.FExtraOrderOfferPopup target)
    {
        // Clears every reference set in inject, so the fragment holds no views after teardown.
        target.ioConfirmProgressbar = null;
        target.contBody = null;
        target.ioAddrTitle = null;
        target.trackDistance = null;
        target.contDistRoute = null;
        target.ioDistanceToStart = null;
        target.ioFareShortName = null;
    }
}
