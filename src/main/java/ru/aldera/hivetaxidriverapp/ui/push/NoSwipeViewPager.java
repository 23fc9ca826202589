/*
 * A ViewPager whose touch handling can be switched off. When it is disabled, it neither handles
 * nor intercepts touches, so pages move only when code changes them.
 */
package ru.aldera.hivetaxidriverapp.ui.push;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoSwipeViewPager extends ViewPager {
  private boolean swipeEnabled;

  public NoSwipeViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The layout constructor turns swiping on. The one-argument constructor leaves the field at
    // false, so swiping stays off until setSwipeEnabled(true).
    this.swipeEnabled = true;
  }

  public NoSwipeViewPager(Context context) {
    super(context);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // With swiping off, the short-circuit means the base class never sees the event.
    return this.swipeEnabled && super.onTouchEvent(event);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    return this.swipeEnabled && super.onInterceptTouchEvent(event);
  }

  public void setSwipeEnabled(boolean enabled){
    this.swipeEnabled = enabled;
  }
}
