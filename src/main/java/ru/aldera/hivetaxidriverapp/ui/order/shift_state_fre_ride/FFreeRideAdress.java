/*
 * Builds a summary screen from the host activity's state. onActivityCreated reads the selected
 * tariff and the "nameAdress" argument, then wires three clicks. The address row goes to
 * onAddressClick, which hands the tariff id to a new FFreeRideMap. Ready goes to onReadyClick,
 * which checks the host's address, and Cancel uses the host's back handling. The fragment holds no
 * fields of its own, so the tariff and address checks read the host at the moment they run.
 */
package ru.aldera.hivetaxidriverapp.ui.order.shift_state_fre_ride;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.network.models.WS_ClientTariffOption;

/**
 * Last step of the free ride: the chosen tariff with its switched-on options, and the address. A
 * tap on the address opens the map picker, which comes back here with the picked address name.
 */
public class FFreeRideAdress extends Fragment {

    /**
     * The name goes into the arguments Bundle under "nameAdress", the key onActivityCreated reads
     * back. Arguments stay with the fragment when the system recreates it; a null name leaves the
     * address view as it is in the layout.
     */
    public static FFreeRideAdress newInstance(String addressName) {
        FFreeRideAdress f = new FFreeRideAdress();
        Bundle args = new Bundle();
        args.putString("nameAdress", addressName);
        f.setArguments(args);
        return f;
    }

    /**
     * The cast requires AWorkFreeRide as the host, or it throws ClassCastException. getActivity
     * returns null before attach and after detach, so callers need the fragment attached.
     */
    private AWorkFreeRide getHostActivity() {
        return (AWorkFreeRide) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_free_ride_adress, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActionBar bar = getHostActivity().getSupportActionBar();
        if (bar != null) {
            bar.setTitle(R.string.title_value_ffree_ride_adress);
        }
        // onCreateView has already returned the inflated layout when onActivityCreated runs, so
        // getView is not null here.
        View view = getView();
        TextView tariffView = (TextView) view.findViewById(R.id.free_ride_tariff);
        TextView optionsView = (TextView) view.findViewById(R.id.free_ride_options);
        TextView addressView = (TextView) view.findViewById(R.id.free_ride_address);

        // Without a selected tariff, both the tariff and options views keep their layout text.
        if (getHostActivity().selectedTariff != null) {
            tariffView.setText(getHostActivity().selectedTariff.name);
            // Only options with state true are joined, with a comma between names. Example: A on,
            // B off, C on gives "A, C"; with none on, or a null list, the text is empty.
            StringBuilder options = new StringBuilder();
            if (getHostActivity().selectedTariff.options != null) {
                for (WS_ClientTariffOption option : getHostActivity().selectedTariff.options) {
                    if (option.state) {
                        if (options.length() != 0) {
                            options.append(", ");
                        }
                        options.append(option.name);
                    }
                }
            }
            optionsView.setText(options);
        }

        // Missing arguments or a missing key leave the address view untouched, but it still gets
        // its click listener below.
        String addressName = getArguments() != null ? getArguments().getString("nameAdress") : null;
        if (addressName != null) {
            addressView.setText(addressName);
        }
        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddressClick();
            }
        });
        view.findViewById(R.id.aa_button_ready_adress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReadyClick();
            }
        });
        view.findViewById(R.id.aa_button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().onBackPressed();
            }
        });
    }

    /**
     * The map needs the tariff's id for its text search.
     */
    private void onAddressClick() {
        // Without this guard, reading selectedTariff.id below would throw NullPointerException.
        if (getHostActivity().selectedTariff == null) {
            getHostActivity().showError(getString(R.string.error_tarif_settings));
            return;
        }
        getHostActivity().showFragment(FFreeRideMap.newInstance(getHostActivity().selectedTariff.id));
    }

    /**
     * Ready needs a picked address; with one, the free ride setup is done and the screen closes.
     */
    private void onReadyClick() {
        // The address is read from the host, not from this fragment's argument. finish closes the
        // whole host activity, not just this fragment.
        if (getHostActivity().getAddress() == null) {
            getHostActivity().showError(getString(R.string.error_gecode_adress));
            return;
        }
        getHostActivity().finish();
    }
}
