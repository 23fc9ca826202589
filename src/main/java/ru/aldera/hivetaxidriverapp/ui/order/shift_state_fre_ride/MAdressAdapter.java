/*
 * Binds each WS_Address from the given list into a row inflated from i_mea_address. A tapped
 * address goes back through AddressSelectionListener. Because the adapter reads the caller's list
 * object directly, the caller must call a notify method after changing it. Otherwise the row count
 * and the bound rows fall out of step.
 */
package ru.aldera.hivetaxidriverapp.ui.order.shift_state_fre_ride;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hivetaxi.driver.kaptanist.R;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.network.models.WS_Address;

/**
 * Search results: one row per address, its alias (when it has one) above the address line. A tap
 * hands the address to the listener. The list is shared with the caller, who changes it in place.
 */
class MAdressAdapter extends RecyclerView.Adapter<MAdressAdapter.Holder> {

    /**
     * This is the same reference the caller passed, and getItemCount reads its current size on
     * each call.
     */
    private final ArrayList<WS_Address> addresses;
    private final AddressSelectionListener listener;

    MAdressAdapter(ArrayList<WS_Address> addresses, AddressSelectionListener listener) {
        this.addresses = addresses;
        this.listener = listener;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.mea_item_text);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_mea_address, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The item is final so the click listener captures this row's address. A recycled holder
        // gets a fresh listener on each bind, so taps never reach an older item.
        final WS_Address address = addresses.get(position);
        String text = address.getStringAdressSearsh();
        // Example: alias "Home" with the line "Main St 5" shows "Home", then "Main St 5" on the
        // next line. A null alias leaves only the address line.
        if (address.getAlias() != null) {
            text = address.getAlias() + "\n" + text;
        }
        holder.text.setText(text);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddressSelected(address);
            }
        });
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }
}
