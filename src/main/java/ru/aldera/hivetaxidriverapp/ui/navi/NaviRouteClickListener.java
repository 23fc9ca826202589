/*
 * Click listener for the last row of the navigation dialog; it opens MapsActivity with the order's
 * routeId and then closes the dialog.
 */
package ru.aldera.hivetaxidriverapp.ui.navi;

import android.app.Dialog;
import android.view.View;

import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.ui.ActivityWork;

final class NaviRouteClickListener implements View.OnClickListener {
    final ActivityWork workActivity;
    final RideOrder order;
    final Dialog dialog;

    NaviRouteClickListener(ActivityWork workActivity, RideOrder order, Dialog dialog){
        this.workActivity = workActivity;
        this.order = order;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v){
        try
        {
            MapsActivity.start(workActivity, order.routeId);

            // Reached only if the start call returned normally; an exception from either step is
            // caught below and leaves the dialog open.
            if (dialog.isShowing())
            {
                dialog.dismiss();
            }
        }
        catch (IllegalArgumentException ignored)
        {
        }
        catch (Exception ignored)
        {
        }
    }
}
