/*
 * A text view whose text always stays empty. Every setText call, including the ones the TextView
 * constructors make, is replaced by an empty spannable string.
 */
package ru.aldera.hivetaxidriverapp.ui.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class V3CostView extends AppCompatTextView {

	public V3CostView(Context context) {
		super(context);
        initText();
	}

    private void initText() {
        setText("");
    }

    public V3CostView(Context context, AttributeSet attrs) {
		super(context, attrs);
        initText();
	}

	public V3CostView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        initText();
	}

    /**
     * The incoming text and buffer type are discarded whatever their values.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText("", BufferType.SPANNABLE);
    }
}
