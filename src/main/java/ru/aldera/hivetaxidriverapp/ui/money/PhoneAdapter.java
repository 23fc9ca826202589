/*
 * Shows phone strings with one row layout for both the selected view and the drop-down list,
 * routing both through getRowView.
 */
package ru.aldera.hivetaxidriverapp.ui.money;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.hivetaxi.driver.kaptanist.R;

public class PhoneAdapter extends ArrayAdapter<String> {
    /**
     * The same array handed to ArrayAdapter, read by index in getRowView, so every position must
     * lie within its length.
     */
    private String[] phones;

    public PhoneAdapter(Context context, int resource, String[] objects) {
        super(context, resource, objects);
        this.phones=objects;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getRowView(position,convertView,parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRowView(position,convertView,parent);
    }

    public View getRowView(int position, View convertView, ViewGroup parent){
        View view = null;
        // A recycled row is reused as is and only its number text is rewritten; otherwise
        // phone_row is inflated against parent without attaching it.
        if(convertView != null) {
            view = convertView;
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.phone_row, parent, false);
        }
        TextView label = (TextView) view.findViewById(R.id.phone_number);
        label.setText(phones[position]);
        return view;
    }
}
