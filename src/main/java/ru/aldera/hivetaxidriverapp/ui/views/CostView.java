/*
 * A text view that always displays nothing: every text it is given, whether from layout XML, from
 * code or from its own constructors, is replaced by an empty string.
 */
package ru.aldera.hivetaxidriverapp.ui.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CostView extends AppCompatTextView {

    public CostView(Context context) {
        super(context);
        clearText();
    }

    public CostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearText();
    }

    public CostView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        clearText();
    }

    /**
     * Both the text and the buffer type passed in are ignored, and the empty string is always
     * stored as spannable.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // выбрасываем сообщение
        super.setText("", BufferType.SPANNABLE);
    }

    private void clearText() {
        setText("");
    }
}
