/*
 * Adapter that feeds a RecyclerView from a list of ServerError records. Each row is inflated from
 * crash_item into a CrashViewHolder, and every holder shares one click listener. selectedPosition
 * is passed into every bind so that only the matching row gets the highlight. The list is held by
 * reference, so changes to it show only after a notify call.
 */
package ru.aldera.hivetaxidriverapp.ui.crash;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hivetaxi.driver.kaptanist.R;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.network.models.ServerError;

class CrashAdapter extends RecyclerView.Adapter<CrashViewHolder> {

    /**
     * -1 selects no row. CrashListListener sets this field and then calls notifyDataSetChanged.
     */
    public int selectedPosition = -1;
    private CrashItemClickListener listener;
    private ArrayList<ServerError> crashes;

    public CrashAdapter(ArrayList<ServerError> crashes, CrashItemClickListener listener) {
        this.crashes = crashes;
        this.listener = listener;
    }


    @Override
    public CrashViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(CrashViewHolder holder, int position) {
        bindHolder(holder, position);
    }


    /**
     * attachToRoot is false because RecyclerView attaches the row view itself.
     */
    public CrashViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.crash_item, parent, false);

        return new CrashViewHolder(v, listener);
    }

    /**
     * The position is passed so the holder can report it on a click and compare it with the
     * selection.
     */
    public void bindHolder(CrashViewHolder holder, int position) {
        holder.bind(crashes.get( position ), position, selectedPosition );
    }

    @Override
    public int getItemCount() {
        return crashes.size();
    }

}
