/*
 * Switches the radar's autoMode to the opposite of the switcher's current state. It updates the
 * switch, the header colour and the status text, and saves the settings through radarModel. After
 * either branch it sends the view-apply and max-radius requests.
 */
package ru.aldera.hivetaxidriverapp.ui.orderslist;

import android.view.View;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.model.RadarSettings;
import ru.aldera.hivetaxidriverapp.network.WSAutoOfferSetMaxRadius;
import ru.aldera.hivetaxidriverapp.network.WSSetOrdersViewApply;

class RadarToggleListener implements View.OnClickListener {

    final FOrdersTabs tabs;
    final RadarSettings radar;
    final int headerColor;

    RadarToggleListener(FOrdersTabs tabs, RadarSettings radar, int headerColor) {
        this.tabs = tabs;
        this.radar = radar;
        this.headerColor = headerColor;
    }


    @Override
    public void onClick(View v) {
        // Turning off uses the header colour given to the constructor. Turning on also enables the
        // switch and picks bg_blue or bg_radar_night by theme.
        if (tabs.switcher.isOn) {
            this.radar.autoMode = false;
            tabs.switcher.setOn(false);
            tabs.radarHeader.setBackgroundColor(this.headerColor);
            tabs.radarTextStatysInfo.setText(R.string.radar_of);
            tabs.radarModel.saveSettings(this.radar);
        } else {
            this.radar.autoMode = true;
            tabs.switcher.setEnabled(true);
            tabs.switcher.setOn(true);
            tabs.radarHeader.setBackgroundColor(tabs.getColorCompat(AppServices.getSettings().pickByTheme(R.color.bg_blue, R.color.bg_radar_night)));
            tabs.radarTextStatysInfo.setText(R.string.radar_on);
            tabs.radarModel.saveSettings(this.radar);
        }
        // Both requests are sent after the new settings are saved, whichever way the switch went.
        WSSetOrdersViewApply.request("driver.current");
        WSAutoOfferSetMaxRadius.request();
    }
}
