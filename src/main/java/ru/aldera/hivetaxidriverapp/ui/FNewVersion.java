/*
 * Tells the user a newer app version exists and shows its number. When an update is required, it
 * switches to the forced-update text, makes close leave the app and swallows the back key. When an
 * update is not required, close just removes the notice. Unlike fragments built with withViewId,
 * it inflates its own layout and runs ButterKnife inject and reset in onCreateView and
 * onDestroyView. The open-market button closes the notice and asks the work activity for the
 * update dialog.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.util.AppVersion;

public class FNewVersion extends BaseToolbarFragment
{
    @InjectView(R.id.alarm_newversion_version) TextView alarmNewversionVersion;
    @InjectView(R.id.alarm_newversion_close) TextView alarmNewversionClose;
    @InjectView(R.id.alarm_newversion_openmarket) TextView alarmNewversionOpenmarket;
    @InjectView(R.id.alarm_newversion_text) TextView alarmNewversionText;

    public static FNewVersion newInstance()
    {
        return new FNewVersion();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.f_alarm_newversion, container, false);
        // Fields are injected right after inflation, so they are set before onActivityCreated
        // writes to them.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        alarmNewversionVersion.setText(AppVersion.latestVersion);
        if (AppVersion.updateAvailable) {
            // Without a required update the message keeps the text set in the layout.
            alarmNewversionText.setText(R.string.alarm_force_update);
        }
    }

    @OnClick(R.id.alarm_newversion_close)
    public void onNewversionCloseClicked()
    {
        if (AppVersion.updateAvailable) {
            // A required update means the close button cannot return to work.
            dismissOrExit();       // завершаем работу
        } else if (getWorkActivity() != null) {
            // продолжаем работу
            getWorkActivity().removeFragment(this);
        }
    }

    private void dismissOrExit()
    {
        // The work activity is tried first, then the PIN activity; if neither is present, nothing
        // happens.
        if (getWorkActivity() != null) {
            getWorkActivity().exitApp();
        } else if (getPinActivity() != null) {
            getPinActivity().exitToDummy();
        }
    }

    @OnClick(R.id.alarm_newversion_openmarket)
    public void onNewversionOpenmarketClicked()
    {
        // This notice lies over the dialog layer, so it is closed first.
        if (getWorkActivity() != null) {
            getWorkActivity().hideAlarm();
            getWorkActivity().showUpdateDialog();
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Runs after super and nulls the injected fields through the generated reset.
        ButterKnife.reset(this);
    }

    @Override
    public boolean isBackHandled()
    {
        // With a required update, back is consumed so the notice cannot be skipped; otherwise back
        // is left to default handling.
        return AppVersion.updateAvailable;
    }
}
