/*
 * A text view that multiplies its font size by the text-size factor from the app settings. It does
 * this once for the size it is inflated with, and again for each size set later through the
 * two-argument setter.
 */
package ru.aldera.hivetaxidriverapp.ui.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import ru.aldera.hivetaxidriverapp.AppServices;

public class CustomPreferensesTextSize extends AppCompatTextView {
    public CustomPreferensesTextSize(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTextScale();
    }

    public CustomPreferensesTextSize(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTextScale();
    }

    public CustomPreferensesTextSize(Context context) {
        super(context);
        applyTextScale();
    }

    private void applyTextScale() {
        // Calls the superclass setter directly, because the overridden one would multiply by the
        // factor a second time; for example, a 20 px layout size with a factor of 1.2 becomes 24
        // px.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * AppServices.getSettings().getTextSize());
    }

    /**
     * A size the code sets later (the taximeter's fare by its digits, a row's pickup time) is
     * scaled the same way.
     */
    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size * AppServices.getSettings().getTextSize());
    }

}
