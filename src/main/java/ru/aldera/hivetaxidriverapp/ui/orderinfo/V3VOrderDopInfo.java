/*
 * Shows an address's extra details: option names, address info text and comment text. Its child
 * layout is inflated and its fields bound once in onFinishInflate, so it must come from XML
 * inflation before bindOrder is called. bindOrder then fills each section and shows or hides it.
 */
package ru.aldera.hivetaxidriverapp.ui.orderinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hivetaxi.driver.kaptanist.R;

import java.util.List;

import ru.aldera.hivetaxidriverapp.model.OrderAddress;
import ru.aldera.hivetaxidriverapp.model.OrderExtra;

public class V3VOrderDopInfo extends FrameLayout {

    @InjectView(R.id.io_addr_comment)
    TextView        ioAddrComment;
    @InjectView(R.id.io_comment_text)
    TextView        ioCommentText;
    @InjectView(R.id.cont_io_addr_comment)
    LinearLayout    contIoAddrComment;
    @InjectView(R.id.io_comment)
    LinearLayout    ioComment;
    @InjectView(R.id.io_options)
    LinearLayout    ioOptions;
    @InjectView(R.id.io_dop_text)
    TextView        ioDopText;

    private boolean viewInjected;


    public V3VOrderDopInfo(Context context) {
        super(context);
    }

    public V3VOrderDopInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public V3VOrderDopInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The flag keeps a repeat call from adding a second copy; in the layout editor nothing is
        // inflated and the flag stays false.
        if ( ! viewInjected ) {
            if ( isInEditMode() ) return;

            viewInjected = true;

            View contents = LayoutInflater.from(getContext()).inflate(R.layout.o_i_cont_dop_info, this, false);
            ButterKnife.inject(this, contents);
            // Index 0 puts the contents behind any children declared in XML.
            this.addView(contents, 0);
        }
    }


    public void bindOrder( OrderAddress addr, List<OrderExtra> extraValues, boolean show) {

        // When show is false nothing is changed, so the layout's default visibilities stay.
        if ( !show ) return;

        // With null or empty extras ioOptions keeps its current visibility; it is never hidden
        // here.
        if ( addr != null && extraValues != null && extraValues.size() != 0 ) {

            ioOptions.setVisibility(View.VISIBLE);

            StringBuilder stringBuilder = new StringBuilder();
            for (OrderExtra extra : extraValues ) {
                stringBuilder.append(extra.name).append("\n");
            }

            // Drops the final newline; for names A and B, "A\nB\n" becomes "A\nB".
            stringBuilder = new StringBuilder(stringBuilder.substring(0, stringBuilder.length()-1));
            ioDopText.setText(stringBuilder.toString().trim());
        }


        if ( addr != null ) {

            String aInfo = addr.getInfoText();
            // Info text and comment text each toggle their own container; null or empty hides it.
            if ( aInfo != null && !aInfo.isEmpty() ) {
                contIoAddrComment.setVisibility(VISIBLE);
                ioAddrComment.setText(aInfo.trim());
            } else {
                contIoAddrComment.setVisibility(GONE);
            }

            String txt = addr.text;
            if ( txt != null && !txt.isEmpty() ) {
                ioComment.setVisibility(VISIBLE);
                ioCommentText.setText(txt);
            } else {
                ioComment.setVisibility(GONE);
            }
        }

    }

}
