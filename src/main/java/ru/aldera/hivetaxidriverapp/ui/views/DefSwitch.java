package ru.aldera.hivetaxidriverapp.ui.views;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.hivetaxi.driver.kaptanist.R;

/**
 * On/off switch drawn as one of two images. A tap does not change it by itself: the click
 * listener sets the new state.
 */
public class DefSwitch extends AppCompatImageView {
    /**
     * The current state; checked holds the same value.
     */
    public boolean isOn;
    public boolean checked;

    public DefSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOn(false);
    }

    public void setOn(boolean on) {
        isOn = on;
        checked = on;
        setImageResource(on ? R.drawable.def_switch_on : R.drawable.def_switch_off);
    }

    public void setChecked(boolean checked) {
        setOn(checked);
    }

    public void setState(boolean state) {
        setOn(state);
    }

    private int onDrawable;
    private int offDrawable;

    /**
     * Background behind the state image while the switch is on (FRadarEditor passes the same
     * drawable for on and off).
     */
    public void setOnDrawable(int resId) {
        onDrawable = resId;
        setBackgroundResource(isOn ? onDrawable : offDrawable);
    }

    public void setOffDrawable(int resId) {
        offDrawable = resId;
        setBackgroundResource(isOn ? onDrawable : offDrawable);
    }
}
