/*
 * Adapts a list of PaymentMethod entries to rows showing each entry's title and icon, with the
 * position doubling as item id.
 */
package ru.aldera.hivetaxidriverapp.ui.money;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hivetaxi.driver.kaptanist.R;

import java.util.ArrayList;

class PaymentRowAdapter extends BaseAdapter {

    /**
     * Held by reference as passed in, so the caller's list backs the count and the rows.
     */
    private ArrayList<PaymentMethod> items;

    public PaymentRowAdapter(ArrayList<PaymentMethod> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused, so each call
        // costs one inflation.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.payments_row, parent, false);
        ((TextView) row.findViewById(R.id.payments_name)).setText(items.get(position).title);
        ((ImageView) row.findViewById(R.id.payments_icon)).setImageResource(items.get(position).iconRes);
        return row;
    }
}
