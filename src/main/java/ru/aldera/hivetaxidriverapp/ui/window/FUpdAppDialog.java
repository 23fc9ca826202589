/*
 * Offers an app update as a dialog fragment: the driver can open the store, open the download
 * link, or let the Fetch library download the APK and then start its installation. If no download
 * URL is configured, the store opens at once. Download progress from Fetch arrives through
 * onUpdate and is shown on the links text, and a finished download of the tracked id starts
 * installApk. Connection events from the bus switch the title between a network error and the
 * download label, and retry a failed download.
 */
package ru.aldera.hivetaxidriverapp.ui.window;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;
import com.tonyodev.fetch.Fetch;
import com.tonyodev.fetch.listener.FetchListener;
import com.tonyodev.fetch.request.Request;

import java.io.File;
import java.util.List;

import ru.aldera.hivetaxidriverapp.AppConfig;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusConnectionStateChanged;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;
import ru.aldera.hivetaxidriverapp.util.AppVersion;
import ru.aldera.hivetaxidriverapp.network.WSConnector;

public class FUpdAppDialog extends BaseArgsFragment implements FetchListener {
    /**
     * Last status reported by onUpdate, checked when the connection returns to decide on a retry.
     */
    private int                     downloadStatus;
    /**
     * Id returned by enqueue; onUpdate installs only when the finished id matches.
     */
    private long                    downloadId;
    /**
     * Set on the first link tap so repeated taps do not enqueue another download.
     */
    private boolean                 downloading = false;
    private Fetch                   fetcher;

    @InjectView(R.id.dialog_title)
    TextView dialogTitle;

    @InjectView(R.id.dialog_links)
    TextView dialogLinks;

    @InjectView(R.id.dialog_google)
    TextView dialogGoogle;

    @InjectView(R.id.work_app_body)
    FrameLayout workAppBody;

    public static Fragment newInstance() {
        return new FUpdAppDialog().withViewId(R.layout.f_upd_app_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Settings are applied to the shared Fetch instance before it is obtained, with logging on
        // and an update interval of 500.
        new Fetch.Settings(AppServices.getContext())
                .setAllowedNetwork(200)
                .enableLogging(true)
                .setOnUpdateInterval(500L)
                .apply();
        fetcher = Fetch.getInstance(AppServices.getContext());

        // Empties any queue left over from an earlier dialog before a new download can start.
        clearFetchQueue();

    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        boolean marketAvailable = isMarketAvailable();
        boolean downloadAvailable = (AppConfig.downloadUrl != null);
        // Without a download URL the dialog body is never shown and the driver goes straight to
        // the store.
        if(!downloadAvailable) {
            openMarket();
        }else {
            dialogGoogle.setVisibility(marketAvailable ? View.VISIBLE : View.GONE);
            workAppBody.setVisibility(View.VISIBLE);
        }
    }
    @OnClick(R.id.dialog_links)
    public void ondialogLinks() {
        // Without mounted external storage the APK can't be saved, so the link is opened through a
        // chooser instead and the app exits.
        if(!isExternalStorageMounted()){
            openDownloadLink();
            getWorkActivity().exitApp();
            return;
        }
        if(downloading) return;
        dialogTitle.setText(R.string.down_load_apk);
        downloading = true;
        dialogGoogle.setVisibility(View.GONE);
        startDownload();
    }
    @OnClick(R.id.dialog_no)
    public void onClose(){
        if(fetcher != null)  fetcher.release();
        getWorkActivity().hideDialog();
    }
    @OnClick(R.id.dialog_google)
    public void onGoogle(){
        openMarket();
    }
    private boolean isExternalStorageMounted() {

        return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) ? true : false;

    }
    /**
     * When the store can't be opened directly, a chooser for the same intent is tried; the app
     * exits either way.
     */
    private void openMarket(){
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id="+ getWorkActivity().getPackageName()));
        try {
            getWorkActivity().startActivity(intent);
            getWorkActivity().exitApp();
        } catch (Exception ex) {
            getWorkActivity().startActivity(Intent.createChooser(intent, getWorkActivity().getResources().getString(R.string.error_intent)));
            getWorkActivity().exitApp();
        }
    }

    private void openDownloadLink() {
        Uri url = Uri.parse(AppConfig.downloadUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, url);
        getWorkActivity().startActivity(Intent.createChooser(intent, getString(R.string.error_intent)));
    }

    private void clearFetchQueue(){
        final Fetch fetch = Fetch.getInstance(AppServices.getContext());
        fetch.removeAll();
        fetch.release();
    }
    @SuppressLint("DefaultLocale")
    private void showProgress(final int progress){
        // For progress 42 the text is the localized progress label followed by 42%.
        dialogLinks.setText(String.format("%s %d%%",getString(R.string.dowload_progress),progress));
    }

    /**
     * Probes with a store search URI and returns true at the first resolving entry that has
     * activity info; a missing package manager or no match gives false.
     */
    private boolean isMarketAvailable() {
        final Intent marketProbe = new Intent();
        marketProbe.setAction(Intent.ACTION_VIEW);
        marketProbe.setData(Uri.parse("market://search?q=foo"));

        final PackageManager pm = getWorkActivity().getPackageManager();
        if (pm == null) return false;

        final List<ResolveInfo> availables = pm.queryIntentActivities(marketProbe, 0 /*no flags*/);
        if (availables == null || availables.isEmpty()) return false;

        for (final ResolveInfo resolveInfo : availables) {
            if (resolveInfo == null || resolveInfo.activityInfo == null) continue;
            return true;
        }
        return false;
    }

    /**
     * Does nothing when no upload path is known; otherwise asks the system to install that file
     * and exits the app.
     */
    private void installApk() {
        String path  =  AppVersion.getUploadApkPath();
        if (path != null) {
            final File file = new File(path);
            final Intent updApk = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            updApk.setData(Uri.fromFile(file));
            getWorkActivity().startActivity(updApk);
            getWorkActivity().exitApp();
        }
    }

    private void startDownload(){
        String filePath = AppVersion.getUploadApkPath();
        // No known target path means there is nothing to install, so the store is opened instead.
        if(filePath == null) {
            openMarket();
            return;
        }
        String fullPathToDir = Environment.getExternalStorageDirectory().toString() + "/temp_upload";
        File  dir = new File(fullPathToDir);
        if(!dir.exists()) dir.mkdir();
        String url = AppConfig.downloadUrl;

        File file = new File(filePath);
        // Deleting an existing file at the install path keeps an older APK from being installed
        // after this download.
        if(file.exists()) file.delete();
        if(url != null) {
            final Request request = new Request(url, fullPathToDir ,"up.apk");
            downloadId = fetcher.enqueue(request);
            // The listener is added only when enqueue returned a valid id, -1 meaning the request
            // was rejected.
            if (downloadId != -1) fetcher.addFetchListener(this);
        }
    }
    @Override
    public void onDestroyView() {
        if (fetcher != null) fetcher.release();
        super.onDestroyView();
    }
    @Override
    public boolean isBackHandled() {
        getWorkActivity().hideDialog();
        return true;
    }
    @Override
    public void onUpdate(long id, int status, int Progress, long downloadedBytes, long fileSize, int error) {
        showProgress(Progress);
        downloadStatus = status;
        if(downloadId == id){
            if(status == Fetch.STATUS_DONE){
                installApk();
            }
        }
    }
    @Subscribe
    public void onBusConnectionStateChanged(BusConnectionStateChanged event) {
       updateConnectionState();
    }
    private void updateConnectionState() {
        // A failed download is retried once the connection is back.
        if (AppServices.getWsClient().connectionState != WSConnector.STATE_READY) {
            dialogTitle.setText(R.string.error_network);
            dialogTitle.setTextColor(getColorCompat(R.color.bg_danger));
        }else{
            if(downloadStatus == Fetch.STATUS_ERROR) fetcher.retry(downloadId);
            dialogTitle.setTextColor(getColorCompat(R.color.text_main));
            dialogTitle.setText(R.string.down_load_apk);
        }
    }
}
