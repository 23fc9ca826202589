/*
 * Click listener that launches another installed app and then exits this one through the hosting
 * ActivityWork.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;

class LaunchAppClickListener implements View.OnClickListener {
    final FFakeGPS gps;
    final PackageManager packageManager;
    final ApplicationInfo appInfo;

    LaunchAppClickListener(FFakeGPS gps, PackageManager packageManager, ApplicationInfo appInfo) {
        this.gps = gps;
        this.packageManager = packageManager;
        this.appInfo = appInfo;
    }

    @Override
    public void onClick(View view) {
        // A package without a launchable activity yields null and the click does nothing; NEW_TASK
        // starts the other app in its own task, and it is started before exitApp runs.
        Intent intent = packageManager.getLaunchIntentForPackage(appInfo.packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            gps.getWorkActivity().startActivity(intent);
            gps.getWorkActivity().exitApp();
        }
    }
}
