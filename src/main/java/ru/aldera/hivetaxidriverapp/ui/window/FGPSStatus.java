/*
 * Shows a GPS status screen that offers the location settings, a help video, or leaving the app,
 * and reports back presses as handled.
 */
package ru.aldera.hivetaxidriverapp.ui.window;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.LinearLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;

public class FGPSStatus extends BaseArgsFragment {

    @InjectView(R.id.error_upd)
    LinearLayout errorUpd;

    @InjectView(R.id.error_exit)
    LinearLayout errorExit;

    public static BaseArgsFragment newInstance() {
        return new FGPSStatus().withViewId(R.layout.f_gpsstatus);
    }

    @OnClick(R.id.error_button_ytube)
    public void onYoutubeClicked(){
        gotoYoutube("gvTt-D-Wjh8");
    }
    /**
     * Tries the YouTube app URI first and falls back to the web watch page when no activity
     * handles it.
     */
    private void gotoYoutube(String idYoutubeVideo) {
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:"+idYoutubeVideo));
        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.youtube.com/watch?v="+idYoutubeVideo));
        try {
            startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            startActivity(webIntent);
        }
    }

    @Override
    public boolean isBackHandled() {
        return true;
    }
    @OnClick(R.id.error_upd)
    public void onLocationSettingsClicked(){
        // Opens the system location settings and then exits the app, as onExit does.
        getWorkActivity().startActivity(new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        getWorkActivity().exitApp();

    }
    @OnClick(R.id.error_exit)
    public void onExit(){
        getWorkActivity().exitApp();
    }
}
