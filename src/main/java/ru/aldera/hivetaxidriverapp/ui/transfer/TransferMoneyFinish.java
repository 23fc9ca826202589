/*
 * Final transfer screen built from its layout id alone, with no arguments. Its one button sends
 * the work activity to the home screen.
 */
package ru.aldera.hivetaxidriverapp.ui.transfer;

import android.os.Bundle;
import android.view.View;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;

/**
 * Last step: the transfer is done; the button returns home.
 */
public class TransferMoneyFinish extends BaseArgsFragment {

    public static BaseArgsFragment newInstance() {
        return new TransferMoneyFinish().withViewId(R.layout.f_transfer_finish);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set after super.onActivityCreated, by which point getView returns the inflated layout.
        getView().findViewById(R.id.transfer_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWorkActivity().showHomeScreen();
            }
        });
    }
}
