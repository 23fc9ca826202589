/*
 * An edit text that shrinks its font until the current text fits a given width, measuring with a
 * separate Paint and lowering the size in 5 sp steps.
 */
package ru.aldera.hivetaxidriverapp.ui.views;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

public class EditOwftMoney extends AppCompatEditText {

    /**
     * The size in sp for the next shrink step starts at 80 whatever the layout size is, and it is
     * kept between calls, so each call continues from where the last one stopped.
     */
    private int currentTextSize = 80;// установленный размер шрифта

    public EditOwftMoney(Context context) {
        super(context);
    }

    public EditOwftMoney(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.d("test_wid", "getWidtheeeee2 = " + getWidth());
    }

    public EditOwftMoney(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.d("test_wid", "getWidtheeeee3 = " + getWidth());
    }

    public void fitTextToWidth(float maxWidth) {
        // для начала берем существующий шрифт
        Paint testPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float textSize = getTextSize();
        testPaint.setTextSize(textSize);

        // потом определяем, поместится ли в maxWidth текст шириной в width
        String text = getText().toString();
        float[] params = new float[1];
        // breakText counts how many characters fit in maxWidth at the current pixel size; a count
        // below the text length means the text overflows.
        int cnt = testPaint.breakText(text, true, maxWidth, params);
        String info = "getTextSize()=" + textSize + "width=" + maxWidth + "text=" + text + "cnt = " + cnt + ", realWidth = " + params[0] + ", maxWidth = " + getWidth();
        Log.d("test_wid", "info = " + info);
        // если не помещается - уменьшаем текст и повторно определяем
        if (cnt < text.length()){
            // Example: with 12 characters and only 10 fitting, the size drops from 80 to 75 sp,
            // and the check repeats with the new size read back through getTextSize.
            currentTextSize = currentTextSize - 5;
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 1.0F * currentTextSize);
            fitTextToWidth(maxWidth);
        }
    }

}
