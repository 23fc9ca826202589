/*
 * Binds PushNews items from a list owned by the caller into push_item rows. Each row shows the
 * time from getTimeText, an optional title, the text and an unread mark. A tap posts a
 * BusInsertPush carrying that item on the app bus, so opening the item is done by whichever
 * subscriber handles that event.
 */
package ru.aldera.hivetaxidriverapp.ui.push;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hivetaxi.driver.kaptanist.R;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.bus.BusInsertPush;

/**
 * Rows of pushes or news. A tap opens the item in the work screen's dialog layer.
 */
class PushListAdapter extends RecyclerView.Adapter<PushListAdapter.Holder> {
    /**
     * The list is kept as the owner's reference. The owner's changes appear only after a notify
     * call on this adapter.
     */
    private final ArrayList<PushNews> items;

    PushListAdapter(ArrayList<PushNews> items) {
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.push_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final PushNews item = items.get(position);
        holder.time.setText(item.getTimeText());
        // A null title hides the view instead of leaving an empty line. Visibility is set on every
        // bind so a recycled row never keeps a stale state.
        holder.title.setVisibility(item.title == null ? View.GONE : View.VISIBLE);
        holder.title.setText(item.title);
        holder.message.setText(item.text);
        // The unread mark is set again on every bind, so a recycled row does not keep it.
        holder.newMark.setVisibility(item.isNew == 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the item captured at bind time. The item's isNew flag is left unchanged
                // here.
                App.instance.getBus().post(new BusInsertPush(item));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView title;
        final TextView message;
        final View newMark;

        Holder(View view) {
            super(view);
            time = (TextView) view.findViewById(R.id.push_item_time);
            title = (TextView) view.findViewById(R.id.push_item_title);
            message = (TextView) view.findViewById(R.id.push_item_message);
            newMark = view.findViewById(R.id.push_item_new);
        }
    }
}
