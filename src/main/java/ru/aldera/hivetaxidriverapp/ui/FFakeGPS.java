/*
 * Blocks work while apps that can fake the location are installed. On creation it stops the
 * location manager and lists every other installed app that requests ACCESS_MOCK_LOCATION, each
 * row with the app's icon and label and a LaunchAppClickListener. It then shows the error text.
 * The close button and the back key both exit the app, so this screen never returns to normal
 * work.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.App;

public class FFakeGPS extends BaseArgsFragment
{
    @InjectView(R.id.list_fake) LinearLayout fakeAppList;
    @InjectView(R.id.dialog_mess) TextView dialogMess;

    public static BaseArgsFragment newInstance()
    {
        return new FFakeGPS().withViewId(R.layout.f_fake_gps);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        App.instance.getLocationManager().stop();
        fillFakeAppList(getContext());
        showMessage();
    }

    private void showMessage()
    {
        dialogMess.setText(R.string.errpr_fake_gps);
    }

    private void fillFakeAppList(Context context)
    {
        // Old rows are cleared so that running this again does not duplicate entries.
        fakeAppList.removeAllViews();
        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo applicationInfo : packages) {
            try {
                String packageName = applicationInfo.packageName;
                // The list call does not fill in requested permissions, so each package is queried
                // again with GET_PERMISSIONS.
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);

                String[] requestedPermissions = packageInfo.requestedPermissions;
                // Apps that request no permissions report null here and are skipped.
                if (requestedPermissions == null) {
                    continue;
                }

                for (String requestedPermission : requestedPermissions) {
                    // This app's own package is left out even if it requests the permission.
                    if (requestedPermission.equals("android.permission.ACCESS_MOCK_LOCATION")
                            && !packageName.equals(context.getPackageName())) {

                        String applicationName = applicationInfo.loadLabel(packageManager).toString();
                        Drawable icon = applicationInfo.loadIcon(packageManager);
                        Log.d("gfhjj", "packageName = " + applicationName);

                        View layoutRow = LayoutInflater.from(fakeAppList.getContext()).inflate(R.layout.row_fake, fakeAppList, false);
                        ((ImageView) layoutRow.findViewById(R.id.icon)).setImageDrawable(icon);
                        ((TextView) layoutRow.findViewById(R.id.name)).setText(applicationName);

                        layoutRow.setOnClickListener(new LaunchAppClickListener(this, packageManager, applicationInfo));
                        fakeAppList.addView(layoutRow);
                    }
                }

            } catch (PackageManager.NameNotFoundException e) {
                // A package that can no longer be found by name is logged and skipped; the loop
                // goes on with the rest.
                Log.e("Got exception ", e.getMessage());
            }
        }
    }

    @OnClick(R.id.dialog_close)
    public void dialogClose()
    {
        getWorkActivity().exitApp();
    }

    @Override
    public boolean isBackHandled()
    {
        // Returning true marks back as handled after the exit has been started.
        getWorkActivity().exitApp();
        return true;
    }
}
