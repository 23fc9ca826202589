/*
 * Keeps two lists. items is the list given to the constructor and shared with the ArrayAdapter
 * superclass, so filter clears and refills the caller's own list. allItems is a copy taken once at
 * construction. filter stores the query length, keeps the entries whose lowercased name starts
 * with the lowercased query (all entries for an empty query), and notifies the adapter; getView
 * then colours that many leading characters of each shown name.
 */
package ru.aldera.hivetaxidriverapp.ui.registration.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.hivetaxi.driver.kaptanist.R;

import java.util.ArrayList;
import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.ui.registration.common.RegListItem;

/**
 * Dictionary entries (RegListItem) filtered by name prefix, with the matched leading letters drawn
 * in red.
 */
public class RegListItemAdapter extends ArrayAdapter {

    private final int layoutResId;
    private List<RegListItem> items;
    /**
     * Fixed snapshot, so entries added to the caller's list after construction are never matched
     * by filter.
     */
    private ArrayList<RegListItem> allItems;
    /**
     * Number of leading characters coloured red; it stays 0 until filter runs, so no text is
     * marked.
     */
    private int highlightLength = 0;

    public RegListItemAdapter(Context context, int layoutResId, List<RegListItem> data) {
        super(context, layoutResId, data);
        this.layoutResId = layoutResId;
        this.items = data;
        this.allItems = new ArrayList<>();
        allItems.addAll(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; the layout's root view must be a TextView, or the cast
        // below fails.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), layoutResId, null);
        }

        TextView textView = (TextView) convertView;
        textView.setTextColor(getColor(R.color.night_text_secondary));
        Spannable wordtoSpan = new SpannableString(items.get(position).name);
        // Every shown name starts with the query, so a query "ab" (length 2) colours the first two
        // letters, as in "Ab" of "Abakan".
        wordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), 0, highlightLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(wordtoSpan);
        // The item is stored as the row's tag, so it can be read back from the clicked view.
        textView.setTag(items.get(position));
        return convertView;
    }

    private int getColor(int resId) {
        return ContextCompat.getColor(App.instance, resId);
    }

    public void filter(String query) {
        String loweredString = query.toLowerCase();
        items.clear();
        this.highlightLength = loweredString.length();
        if (highlightLength == 0) {
            items.addAll(allItems);
        } else {
            for (RegListItem item : allItems) {
                if (item.name.toLowerCase().startsWith(loweredString)) {
                    items.add(item);
                }
            }
        }

        notifyDataSetChanged();
    }
}
