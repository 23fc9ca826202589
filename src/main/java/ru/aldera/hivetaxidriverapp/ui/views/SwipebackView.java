package ru.aldera.hivetaxidriverapp.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.bus.BusOnBackPressed;

public class SwipebackView extends FrameLayout {

    private float startX = 0;
    private boolean swipeArmed = false;
    private boolean backPosted = false;

    public SwipebackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SwipebackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only horizontal moves count. A move more than 200 px right of startX first arms the swipe
     * and re-anchors it; a further such move posts BusOnBackPressed. For example, from 0, x = 250
     * arms, then x = 460 posts. Each gesture starts afresh on ACTION_DOWN and posts at most once.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                startX = event.getX();
                swipeArmed = false;
                backPosted = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = event.getX();
                float dX = startX - x;
                if (dX < -200 && !backPosted) {
                    if (swipeArmed) {
                        App.instance.getBus().post(new BusOnBackPressed());
                        backPosted = true;
                    } else {
                        startX = x;
                        swipeArmed = true;
                    }
                }
                break;
            }
        }

        return super.onTouchEvent(event);
    }
}
