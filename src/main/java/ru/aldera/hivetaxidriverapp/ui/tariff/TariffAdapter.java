/*
 * Adapts a plan list to RecyclerView rows, with one TariffViewHolder for each row view. Every
 * holder gets the tariff type, the same list and the listener when it is created, so binding
 * passes only the position and the holder reads the plan itself. The list reference is kept as
 * given, and the item count is its current size.
 */
package ru.aldera.hivetaxidriverapp.ui.tariff;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hivetaxi.driver.kaptanist.R;

import java.util.List;

import ru.aldera.hivetaxidriverapp.network.models.WS_DriverPlanInfo;

public class TariffAdapter extends RecyclerView.Adapter {
    private int tariffType;
    private List<WS_DriverPlanInfo> plans;
    private TariffListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a TariffViewHolder.
        bindHolder((TariffViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return inflateHolder(parent, i);
    }

    public TariffAdapter(int tariffType, List<WS_DriverPlanInfo> plans, TariffListener listener){
        this.tariffType = tariffType;
        this.plans = plans;
        this.listener = listener;
    }

    public TariffViewHolder inflateHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tariff_item, viewGroup, false);
        return new TariffViewHolder(v, tariffType, plans, listener);
    }

    public void bindHolder(TariffViewHolder tariffViewHolder, int i) {
        tariffViewHolder.bind(i);
    }


    @Override
    public int getItemCount() {
        // The count is read from the shared list each time, so it matches the list the holders
        // index into.
        return plans.size();
    }
}
