/*
 * Builds the editable route rows for one order and serves them to AddressListAdapter as an
 * OrderAddressSource. Each point with non-empty display text becomes one OrderAddressItem. When a
 * new address name is given, one extra row is added last. moveItem reorders the rows in place.
 */
package ru.aldera.hivetaxidriverapp.ui.order.addaddress;

import java.util.ArrayList;
import java.util.List;

import ru.aldera.hivetaxidriverapp.model.OrderAddress;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.ui.order.OrderAddressItem;
import ru.aldera.hivetaxidriverapp.ui.order.OrderAddressSource;

public class AddressList extends OrderAddressSource {

    public List<OrderAddressItem> items;

    public AddressList(RideOrder o, String addressName) {
        items = new ArrayList<>();

        List<OrderAddress> points = o.getPoints();
        for ( int index = 0; index < points.size(); index++ ) {
            OrderAddress ad = points.get(index);

            String adressTitle = ad.getDisplayText();
            if (adressTitle == null || adressTitle.isEmpty()) continue;

            // The id is the point's index in the order's route, so skipped points keep the ids
            // right. For example, points "A", "", "B" give A id 0 and B id 2.
            OrderAddressItem tmp = new OrderAddressItem(index, adressTitle);
            items.add(tmp);
        }

        // The added row always goes last with the fixed id 1000, which the adapter, view holder
        // and FAddEditAdress treat as the new address.
        if(addressName != null)
                items.add(new OrderAddressItem(1000L, addressName));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public OrderAddressItem getItem(int index) {
        return items.get(index);
    }

    @Override
    public void moveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) return;

        // The item is removed and then inserted at the target, so moving 0 to 2 in [A, B, C] gives
        // [B, C, A].
        final OrderAddressItem item = items.remove(fromPosition);

        items.add(toPosition, item);
    }

}
