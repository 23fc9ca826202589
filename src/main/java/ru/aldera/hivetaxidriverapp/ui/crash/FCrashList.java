/*
 * Screen that lists the stored crash records, newest first. When its activity is created, it loads
 * the crash log synchronously. If there are no records it shows a toast; otherwise it trims the
 * list to the 100 newest and writes the trimmed list back. It then sets up a CrashAdapter whose
 * CrashListListener points back here and uses the adapter field to update the selection. The home
 * button posts BusOnHamburgerPressed on the app bus.
 */
package ru.aldera.hivetaxidriverapp.ui.crash;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.bus.BusOnHamburgerPressed;
import ru.aldera.hivetaxidriverapp.network.models.ServerError;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;

public class FCrashList extends BaseArgsFragment {

    /**
     * The layout id is passed through withViewId.
     */
    public static BaseArgsFragment create() {
        return new FCrashList().withViewId( R.layout.f_crash_list );
    }

    @SuppressWarnings("unused")
    @InjectView(R.id.crash_list_dev)
    RecyclerView crashListDev;

    @SuppressWarnings("unused")
    @OnClick(R.id.home_left)
    public void onHamburgerClick() {
        // The fragment only announces the tap; whatever subscribes to the bus decides what
        // happens.
        App.instance.getBus().post( new BusOnHamburgerPressed() );
    }

    /**
     * Still null when no crashes were found; CrashListListener uses it only after a row exists.
     */
    CrashAdapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The file is read on the calling thread before the list is shown.
        ArrayList<ServerError> crashes = CrashStorage.loadCrashes();

        // A failed read (null) and an empty file are treated the same way, and no adapter is set.
        if ( crashes == null || crashes.size() == 0 ) {
            showLongToast(getString(R.string.error_crash_empty ) );

        } else {

            int length = crashes.size();

            // keep at most 100 entries and store the trimmed list
            if ( length > 100 ) {
                // The list comes newest first. With 130 entries, delete is 30: the 30 oldest are
                // removed from the end and the newest 100 remain.
                int delete = length - 100;
                for( int i = 0; i < delete; i++ ) {
                    crashes.remove( crashes.size() - 1 );
                }
                // The file is rewritten only when trimming happened; otherwise it stays as it is.
                CrashStorage.saveCrashes( crashes );
            }

            adapter = new CrashAdapter( crashes, new CrashListListener( this ));

            // The adapter takes the same list object that was trimmed and handed to the save
            // thread.
            crashListDev.setAdapter( adapter );
            crashListDev.setLayoutManager(new LinearLayoutManager(getActivity()));

        }
    }
}
