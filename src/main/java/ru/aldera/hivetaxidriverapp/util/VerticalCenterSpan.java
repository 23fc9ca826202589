/*
 * A span that takes the width of its measured text, rounded. It draws the text so that its
 * vertical middle sits at the canvas centre, and ignores the line's top, baseline and bottom.
 */
package ru.aldera.hivetaxidriverapp.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class VerticalCenterSpan extends ReplacementSpan {

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        return Math.round(paint.measureText(charSequence, start, end));
    }


    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int i2, int i3, int i4, Paint paint) {
        // baseline = height/2 - (descent + ascent)/2. For example, with ascent -20 and descent 6
        // the baseline is height/2 + 7.
        canvas.drawText( charSequence, start, end, Math.round(x), (int) (canvas.getHeight() / 2 - (paint.descent() + paint.ascent()) / 2), paint);
    }
}
