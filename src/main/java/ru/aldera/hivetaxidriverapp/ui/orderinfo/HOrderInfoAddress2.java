/*
 * Inflates and fills one address row of an order. The constructor picks the layout variant and
 * binds the view fields, then sets the title, subtitle, icon, extra-info block and tap action from
 * the address. The inflated row is stored in view but not attached to the container, so the caller
 * adds it.
 */
package ru.aldera.hivetaxidriverapp.ui.orderinfo;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hivetaxi.driver.kaptanist.R;

import java.util.List;

import ru.aldera.hivetaxidriverapp.model.OrderAddress;
import ru.aldera.hivetaxidriverapp.model.OrderExtra;
import ru.aldera.hivetaxidriverapp.network.models.WS_AddressPoint;
import ru.aldera.hivetaxidriverapp.util.ResourceUtils;

public class HOrderInfoAddress2 {

    @InjectView(R.id.order_info_addr_icon)
    ImageView orderInfoAddrIcon;
    @InjectView(R.id.io_addr_title)
    TextView ioAddrTitle;
    @InjectView(R.id.io_addr_subtitle)
    TextView ioAddrSubtitle;

    public  View    view;
    private boolean useWorkLayout = false;


    public HOrderInfoAddress2(ViewGroup cont, OrderAddress address, List<OrderExtra> extras, boolean isOrderStart) {
        // Must be set before bindAddress, which reads it to choose the work layouts; the
        // five-argument constructor leaves it false.
        useWorkLayout = true;
        bindAddress(cont, address, extras, isOrderStart);
    }

    public HOrderInfoAddress2(ViewGroup cont, OrderAddress address, List<OrderExtra> extras, boolean isLastStop, boolean isOrderStart) {
        bindAddress(cont, address, extras, isOrderStart);
    }


    private void bindAddress(ViewGroup cont, OrderAddress address, List<OrderExtra> extras, boolean isOrderStart) {

        // sort index 3 marks the end point of the route
        boolean     isEndPoint  = address != null && address.getSortIndex() == 3;
        // Only the start row of a work-layout order that is not the end point gets the first-row
        // layout and the navigation tap.
        boolean     isWorkFirst = isOrderStart && useWorkLayout && !isEndPoint;

        int         apver       = Build.VERSION.SDK_INT;
        LayoutInflater layoutInflater = LayoutInflater.from(cont.getContext());

        // isWorkFirst gives io_address_order_work_first on any API level; otherwise useWorkLayout
        // gives work_other, else io_address.
        int         lay = isWorkFirst && (apver < Build.VERSION_CODES.LOLLIPOP)
                            ? R.layout.io_address_order_work_first
                            : isWorkFirst ? R.layout.io_address_order_work_first
                            : useWorkLayout ? R.layout.io_address_order_work_other
                            : R.layout.io_address;


        view = layoutInflater.inflate(lay, cont, false);

        // The injected fields stay null until this call, so it must come before any of them is
        // used.
        ButterKnife.inject(this, view);

        if ( address != null ) {
            String addressText = address.getAddressText();
            String title = address.getCustomName();

            // Only a null custom name falls back to the address text; an empty custom name goes
            // straight to the no-address string.
            if ( title == null ) {
                title = addressText;
            }

            if ( title == null || "".equals(title) )
                title = view.getContext().getResources().getString(R.string.currentOrdersNoFinishAddr);

            ioAddrTitle.setText(title.trim());
            // The subtitle shows the address type only at order start; otherwise it is hidden.
            if ( address.getTypeName() != null && isOrderStart ) {
                ioAddrSubtitle.setVisibility(View.VISIBLE);
                String subtitle = address.getTypeName();
                ioAddrSubtitle.setText(subtitle);
            } else {
                ioAddrSubtitle.setVisibility(View.GONE);
            }

            // Only layouts that contain fr_dop_info get the comments and options block.
            V3VOrderDopInfo dopInfo = (V3VOrderDopInfo) view.findViewById(R.id.fr_dop_info);
            if ( dopInfo != null ) {
                dopInfo.bindOrder(address, extras, isOrderStart);
            }

            WS_AddressPoint point = address.getPoint();
            int drawableId = R.drawable.quick_ic_21_settlement;
            // The default settlement icon is replaced only when the point has an alias type.
            if ( point != null && point.aliasTypeId != null ) {
                drawableId = point.getResourseIconAddr();
            }
            orderInfoAddrIcon.setImageResource(drawableId);
            ResourceUtils.tintImageView(orderInfoAddrIcon, R.color.button_primary);

            if ( isWorkFirst ) {
                view.setOnClickListener(new AddressClickListener(this, address));
            }

        } else {
            // With no address only the title is set; icon, subtitle and tap action keep their
            // layout defaults.
            ioAddrTitle.setText(R.string.currentOrdersNoFinishAddr);
        }

    }


}
