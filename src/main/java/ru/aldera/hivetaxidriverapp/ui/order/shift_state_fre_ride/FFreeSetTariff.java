/*
 * Lists the host's tariffs and moves on to an address screen from the ready button, or back from
 * the cancel button. The host activity must be an AWorkFreeRide, since each handler casts to it.
 */
package ru.aldera.hivetaxidriverapp.ui.order.shift_state_fre_ride;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.App;

public class FFreeSetTariff extends Fragment {

    @InjectView(R.id.tariff_list)
    RecyclerView tariffList;

    public static FFreeSetTariff newInstance() {
        return new FFreeSetTariff();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_free_set_tariff, container, false);
        ButterKnife.inject(this, view);

        App.instance.getBus().register(this);
        return view;
    }

    @OnClick(R.id.aa_button_ready_adress)
    public void onReadyClick() {
        // Opens FFreeRideAdress, built with a null argument, through the host's showFragment.
        getHostActivity().showFragment(FFreeRideAdress.newInstance(null));
    }

    private AWorkFreeRide getHostActivity() {
        return (AWorkFreeRide) getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActionBar bar = getHostActivity().getSupportActionBar();
        if (bar != null) {
            bar.setTitle(R.string.title_value_ffree_ride_tariff);
        }
        // selectTariff(0) runs before TarifAdapter is built from the same host, so each new view
        // of this screen starts by selecting index 0.
        getHostActivity().selectTariff(0);
        tariffList.setAdapter(new TarifAdapter(getHostActivity()));
        tariffList.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    @OnClick(R.id.aa_button_cancel)
    public void onBackClick() {
        getHostActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        // Releases the bound list and undoes the bus registration made in onCreateView.
        ButterKnife.reset(this);
        App.instance.getBus().unregister(this);
        super.onDestroyView();
    }
}
