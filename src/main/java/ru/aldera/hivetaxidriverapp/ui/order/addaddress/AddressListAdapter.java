/*
 * Adapts an OrderAddressSource to a RecyclerView that also supports drag and drop. Stable ids come
 * from the item ids, and each row is drawn by AddressViewHolder. Binding locks every text field
 * except the id 1000 row while it still shows the default label; pressing Done there writes the
 * typed text into the item. onMoveItem reorders the source, but refuses moves into or out of row 0
 * unless changing the pickup is allowed.
 */
package ru.aldera.hivetaxidriverapp.ui.order.addaddress;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.ui.order.OrderAddressItem;
import ru.aldera.hivetaxidriverapp.ui.order.OrderAddressSource;

class AddressListAdapter
        extends RecyclerView.Adapter<AddressViewHolder>
        implements DraggableItemAdapter<AddressViewHolder> {

    public OrderAddressSource addresses;

    public AddressListAdapter(OrderAddressSource source) {
        addresses = source;
        // Stable ids are the item ids, meaning route indices or 1000, and they stay unique while
        // each route index appears at most once.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return addresses.getItem(position).id;
    }

    @Override
    public int getItemViewType(int position) {
        return addresses.getItem(position).viewType;
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The same layout is inflated for every viewType.
        final View v = inflater.inflate(R.layout.i_aa_list, parent, false);

        return new AddressViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {

        final OrderAddressItem item = addresses.getItem(position);

        // The last index is passed so the holder shows the plus button only on the final row.
        holder.bind(item, position, getItemCount() - 1);

        final EditText editText = holder.addressText;
        InputMethodManager imm = (InputMethodManager) AppServices.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

        // only the added point (id 1000) that still shows the default text stays editable
        String defaultPointAddr = AppServices.getContext().getString(R.string.WS_o_a_adress_point_default);
        // The text was just set from item.text by bind, so once Done has stored a different text,
        // the next bind locks the row; for example, typing "Gate 3" and pressing Done makes the
        // row read-only on rebind.
        if (item.id != 1000L || (item.id == 1000L && !defaultPointAddr.equals(editText.getText().toString()))) {
            disableEditing(editText);
        } else {
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {

                        final InputMethodManager imm = (InputMethodManager) AppServices.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                        if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        // The typed text stays in the item until FAddEditAdress.onReady uses it as
                        // the alias; returning true consumes the Done action.
                        updateItemText(item, v.getText().toString());
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * The editor listener is cleared as well because holders are recycled, and a holder last bound
     * as the editable row would otherwise keep its listener.
     */
    private void disableEditing(EditText editText) {
        editText.setEnabled(false);
        editText.setCursorVisible(false);
        editText.setKeyListener(null);
        editText.setOnEditorActionListener(null);
    }

    private void updateItemText(OrderAddressItem item, String title) {
        item.text = title;
    }

    @Override
    public int getItemCount() {
        return addresses.getCount();
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) return;

        boolean isDispatchMode = AppServices.getDriverData().config.isModifyPickupAllowed();

        // Without pickup changes, row 0 can neither move nor be replaced; for example, a move from
        // 2 to 0 is ignored.
        if(!isDispatchMode && (fromPosition == 0 || toPosition == 0)) return;

        addresses.moveItem(fromPosition, toPosition);

        // A full refresh rebinds every row, so the positions captured by each holder's delete
        // click and the plus button on the last row stay current.
        notifyDataSetChanged();
    }

    public boolean canStartDrag(AddressViewHolder holder, int position, int x, int y) {
        // Any row may start a drag.
        return true;
    }

    @Override
    public boolean onCheckCanStartDrag(AddressViewHolder holder, int position, int x, int y) {
        return canStartDrag(holder, position, x, y);
    }

    @Override
    public void onItemDragStarted(int position) {}

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
    }

    public ItemDraggableRange canGetItemDraggableRange(AddressViewHolder holder, int position) {
        return null;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(AddressViewHolder holder, int position) {

        return canGetItemDraggableRange(holder, position);

    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return false;
    }
}
