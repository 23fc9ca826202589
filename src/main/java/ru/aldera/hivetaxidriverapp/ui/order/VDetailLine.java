/*
 * A row view that inflates its own layout and shows a header, an optional detail line and a price.
 * Every constructor runs the same setup, so the view works whether it is built in code or from a
 * layout, and setDetail fills it.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hivetaxi.driver.kaptanist.R;

import java.math.BigDecimal;

import ru.aldera.hivetaxidriverapp.util.TextFormatter;

public class VDetailLine extends FrameLayout {
    @InjectView(R.id.detail_line_header)
    TextView detailLineHeader;
    @InjectView(R.id.detail_line_detail)
    TextView detailLineDetail;
    @InjectView(R.id.detail_line_cost)
    TextView detailLineCost;

    public VDetailLine(Context context) {
        super(context);

        initViews();
    }

    public VDetailLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VDetailLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // inflate attaches the layout to this view, after which ButterKnife.inject(this) can find
        // the children.
        inflate(getContext(), R.layout.v_detail_line, this);
        ButterKnife.inject(this);
    }

    public void setDetail(String header, String detail, float price) {
        detailLineHeader.setText(header);
        if (detail == null || detail.length() == 0) {
            detailLineDetail.setVisibility(GONE);
        } else {
            detailLineDetail.setVisibility(VISIBLE);
            detailLineDetail.setText(detail);
        }
        // BigDecimal.valueOf widens the float price to double first, so 0.1f enters as
        // 0.10000000149011612 before roundToCents is applied.
        detailLineCost.setText(TextFormatter.buildStyledMoney(getContext(), "", TextFormatter.roundToCents(BigDecimal.valueOf(price))));
    }
}
