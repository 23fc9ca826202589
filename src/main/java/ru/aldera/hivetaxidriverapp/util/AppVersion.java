package ru.aldera.hivetaxidriverapp.util;

import android.os.Environment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppConfig;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.BuildConfig;
import ru.aldera.hivetaxidriverapp.bus.BusNewVersionAvailable;

/**
 * The installed version and what is known about a newer one. updateAvailable means the server
 * refused this version (the update is mandatory); latestVersion is set once a newer version has
 * been seen.
 */
public class AppVersion {
    public static boolean updateAvailable = false;
    public static String latestVersion = null;

    public static String getInstalledVersion() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * Asks the download server for the current version (plain text at "version" beside the APK
     * download). A newer one is stored in latestVersion and announced with BusNewVersionAvailable;
     * a failed request changes nothing.
     */
    public static void checkForUpdate() {
        if (AppConfig.downloadUrl == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(new URL(AppConfig.downloadUrl), "version");
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    try {
                        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            return;
                        }
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                        String version = reader.readLine();
                        reader.close();
                        if (version != null && compareVersions(version.trim(), getInstalledVersion()) > 0) {
                            latestVersion = version.trim();
                            App.instance.getBus().post(new BusNewVersionAvailable(latestVersion, false));
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    // No answer: the version stays unknown until the next login.
                }
            }
        }).start();
    }

    /**
     * Compares dotted versions part by part as numbers: "1.10" is newer than "1.9".
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? parsePart(pa[i]) : 0;
            int vb = i < pb.length ? parsePart(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parsePart(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isPlayServicesAvailable() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(AppServices.getContext()) == ConnectionResult.SUCCESS;
    }

    /**
     * Where the downloaded APK is kept (FUpdAppDialog downloads "up.apk" into "temp_upload"), or
     * null without mounted external storage.
     */
    public static String getUploadApkPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory().toString() + "/temp_upload/up.apk";
    }
}
