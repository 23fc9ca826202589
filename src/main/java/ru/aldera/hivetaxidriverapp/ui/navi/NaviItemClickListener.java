/*
 * Handles a tap on one navigator entry in a chooser dialog. It stores the chosen navigator's id in
 * the settings, hands the selected order address to the matching launcher, and then closes the
 * dialog.
 */
package ru.aldera.hivetaxidriverapp.ui.navi;

import android.app.Dialog;
import android.view.View;

import com.hivetaxi.driver.kaptanist.R;

import java.util.List;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.model.OrderAddress;
import ru.aldera.hivetaxidriverapp.ui.ActivityWork;

final class NaviItemClickListener implements View.OnClickListener{
    final ActivityWork work;
    final int index;
    final int position;
    final List items;
    final boolean nullifyItem;
    final Dialog dialog;

    NaviItemClickListener(ActivityWork work, int index, List items, int position,
                                 boolean nullifyItem, Dialog dialog){
        this.work = work;
        this.index = index;
        this.items = items;
        this.position = position;
        this.nullifyItem = nullifyItem;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        // The index must be a valid position in the navilistId array, or the lookup throws before
        // anything is saved or launched.
        String[] naviIds = work.getResources().getStringArray(R.array.navilistId);
        AppServices.getSettings().lastSelection = naviIds[index];
        // Indices 3, 4 and 5, and any other value without its own case, fall through to the
        // default branch.
        switch (index) {
            case 0:
                // The item at position must be an OrderAddress, or the cast throws a
                // ClassCastException.
                YandexNaviLauncher.launch((OrderAddress) items.get(position), work);
                break;
            case 1:
                NavitelLauncher.launch((OrderAddress) items.get(position), work);
                break;
            case 2:
                WazeLauncher.launch((OrderAddress) items.get(position), work);
                break;
            case 6:
                OsmandLauncher.launch((OrderAddress) items.get(position), work);
                break;
            case 7:
                GoogleMapsNaviLauncher.launchGoogleMaps((OrderAddress) items.get(position), work);
                break;
            default:
                // When nullifyItem is set, a null address is passed and the sender receives only
                // the whole list.
                ExternalNaviSender.sendNaviRoute(nullifyItem ? null : (OrderAddress) items.get(position), items, work);
                break;
        }
        // The dialog is dismissed only after the launcher returns, so an exception the launcher
        // lets escape leaves the dialog open.
        dialog.dismiss();
    }
}
