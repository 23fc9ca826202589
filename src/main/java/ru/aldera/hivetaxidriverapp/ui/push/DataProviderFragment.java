/*
 * setRetainInstance keeps this instance across configuration changes. onCreate therefore does not
 * run again for it, and the PushDataProvider with its database read is not rebuilt on each
 * rotation.
 */
package ru.aldera.hivetaxidriverapp.ui.push;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Viewless child fragment that keeps the push data across recreation.
 */
public class DataProviderFragment extends Fragment {
    private PushDataProvider dataProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        dataProvider = new PushDataProvider();
    }

    public PushDataProvider getDataProvider() {
        return dataProvider;
    }
}
