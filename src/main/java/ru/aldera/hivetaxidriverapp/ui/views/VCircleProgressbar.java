/*
 * Round progress indicator drawn directly on a canvas, with its look chosen by an integer state.
 * setStateAndProgress stores a state and a fraction and triggers a redraw only when either one
 * changed. onDraw then paints a solid disc for state 0. For states 1 and 2 it paints a ring, a pie
 * slice and a theme-colored inner disc.
 */
package ru.aldera.hivetaxidriverapp.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.util.ColorUtils;

public class VCircleProgressbar extends View {
	/**
	 * Starts in state 1 with progress 0, which draws just the ring and the inner disc.
	 */
	private int					state		= 1;
	private float				progress;
	private Paint 				progressPaint;
	private Paint 				innerPaint;
    private Paint 				ringPaint;
	private RectF				arcBounds;
	
	public VCircleProgressbar(Context context) {
		super(context);
		initPaints();
	}
	
	public VCircleProgressbar(Context context, AttributeSet attrs) {
		super(context, attrs);
        initPaints();
	}
	
	public VCircleProgressbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        initPaints();
	}

    private void initPaints() {
        progressPaint = new Paint();
        arcBounds = new RectF();

        progressPaint.setAntiAlias(true);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(0xffd5d5d5);
        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setColor(ColorUtils.getThemeColor(R.color.bg_main, R.color.night_bg_main));
    }
	
	public void setStateAndProgress(final int state, final float progress) {
		if (state != this.state || progress != this.progress) {
			this.state 		= state;
			this.progress	= progress;
			invalidate();
		}
	}
	
	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
        int width = getWidth(), height = getHeight();
        // Left and top stay 0, so the arc spans the whole view. The circles assume a square view,
        // since their radius comes from the width only.
        arcBounds.right = width;
        arcBounds.bottom = height;
		// States other than 0, 1 and 2 draw nothing.
		switch (state) {
			case 0:
				progressPaint.setColor(0xff94b74f);
				canvas.drawCircle(width / 2, height / 2, width / 2, progressPaint);
				break;
			case 1:
				progressPaint.setColor(0xfff39712);
				canvas.drawCircle(width / 2, height / 2, width / 2, ringPaint);
				// The slice starts at the top (-90 degrees) and sweeps clockwise by 360 * progress
				// degrees: progress 0.25 draws a quarter, and 1 draws the full circle.
				canvas.drawArc(arcBounds, -90, 360 * progress, true, progressPaint);
				// The inner disc has a radius 3 px smaller, which leaves only a 3 px band of ring
				// and slice visible.
				canvas.drawCircle(width / 2, height / 2, width / 2 - 3, innerPaint);
				break;
			case 2:
				progressPaint.setColor(0xffae2b1d);
				canvas.drawCircle(width / 2, height / 2, width / 2, ringPaint);
				canvas.drawArc(arcBounds, -90, 360 * progress, true, progressPaint);
				canvas.drawCircle(width / 2, height / 2, width / 2 - 3, innerPaint);
				break;
		}
	}
}
