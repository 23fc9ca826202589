/*
 * Binds one address row: its text, the plus and delete icons shown by position, and a background
 * chosen by item id. Clicks do not change the list directly. Instead they post bus events,
 * BusShowFMapAddEditAdress for plus and BusRemoveItemAddList with the row position for delete,
 * which FAddEditAdress handles.
 */
package ru.aldera.hivetaxidriverapp.ui.order.addaddress;

import android.view.View;
import android.widget.EditText;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusRemoveItemAddList;
import ru.aldera.hivetaxidriverapp.bus.BusShowFMapAddEditAdress;
import ru.aldera.hivetaxidriverapp.ui.order.OrderAddressItem;

public class AddressViewHolder extends AbstractDraggableItemViewHolder {
    public EditText addressText;
    private View plusButton;
    private View contentView;
    private View iconView;
    private View deleteIcon;

    public AddressViewHolder(View view) {
        super(view);

        addressText = (EditText) view.findViewById(R.id.i_aa_text);
        plusButton = view.findViewById(R.id.aa_plus_adr);
        contentView = view.findViewById(R.id.i_cont);
        iconView = view.findViewById(R.id.i_aa_icon);
        deleteIcon = view.findViewById(R.id.i_aa_icon_delete);
    }

    public void bind(final OrderAddressItem item, final int position, final int maxPosit){

        boolean isDispatchMode = AppServices.getDriverData().config.isModifyPickupAllowed();
        int visibleContentView = (isDispatchMode) ? View.VISIBLE : View.GONE;

        // Row 0, the pickup, is hidden unless changing the pickup is allowed; other rows are
        // always shown.
        contentView.setVisibility((position != 0) ? View.VISIBLE : visibleContentView);

        addressText.setText(item.text);

        // maxPosit is the last index, so only the final row offers the plus button.
        plusButton.setVisibility( (position == maxPosit) ? View.VISIBLE : View.GONE );
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.instance.getBus().post(new BusShowFMapAddEditAdress());
            }
        });

        iconView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps row 0 aligned with the others while giving it no delete
        // action.
        deleteIcon.setVisibility((position == 0) ? View.INVISIBLE : View.VISIBLE);
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time, so it is correct only while rows are
                // rebound after each change, as the adapter and fragment do.
                App.instance.getBus().post(new BusRemoveItemAddList(position));
            }
        });

        // The added address row with id 1000 gets the aa_dragable_line background, and every other
        // row gets aa_empty_line.
        contentView.setBackgroundResource(
                (item.id == 1000L)
                        ? R.drawable.aa_dragable_line
                        : R.drawable.aa_empty_line);
    }
}
