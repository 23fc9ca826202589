/*
 * Rows come straight from host.tariffs. The highlight compares each tariff by reference with
 * host.selectedTariff, so both must be the host's own objects. A row tap selects by position and
 * rebinds every row so the old highlight clears. An options-icon tap selects the tariff and shows
 * a new FFreeRideOptions without rebinding.
 */
package ru.aldera.hivetaxidriverapp.ui.order.shift_state_fre_ride;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.network.models.WS_ClientTariff;
import ru.aldera.hivetaxidriverapp.network.models.WS_ClientTariffOption;

/**
 * The free-ride tariffs of the host. A tap selects the row's tariff; the options icon, shown when
 * the tariff has options the driver may switch, selects it and opens FFreeRideOptions.
 */
class TarifAdapter extends RecyclerView.Adapter<TarifAdapter.Holder> {

    private final AWorkFreeRide host;

    TarifAdapter(AWorkFreeRide host) {
        this.host = host;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final View options;

        Holder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tariff_name);
            options = view.findViewById(R.id.tariff_options);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_free_tariff, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // The position indexes host.tariffs directly. If the list shrinks without a notify call,
        // get throws IndexOutOfBoundsException.
        WS_ClientTariff tariff = host.tariffs.get(position);
        holder.name.setText(tariff.name);
        // This uses reference equality, so an equal but separate tariff object is not highlighted.
        boolean selected = tariff == host.selectedTariff;
        holder.itemView.setBackgroundResource(selected ? R.color.bg_extra : android.R.color.transparent);
        // The icon is hidden when options are null, empty or all non-mutable. Those are the cases
        // where OptionSwitchListener would ignore every tap.
        holder.options.setVisibility(hasMutableOptions(tariff) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time. notifyDataSetChanged rebinds every row,
                // so each listener and highlight matches the current selection.
                host.selectTariff(position);
                notifyDataSetChanged();
            }
        });
        holder.options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.selectTariff(position);
                host.showFragment(FFreeRideOptions.newInstance());
            }
        });
    }

    /**
     * Returns at the first mutable option it finds; a null options list counts as none.
     */
    private boolean hasMutableOptions(WS_ClientTariff tariff) {
        if (tariff.options != null) {
            for (WS_ClientTariffOption option : tariff.options) {
                if (option.mutable) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return host.tariffs.size();
    }
}
