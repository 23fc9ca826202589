package ru.aldera.hivetaxidriverapp.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small view animations: a height change and a cross-fade between two views.
 */
public class ViewAnimations {

    /**
     * Animates the view's height from its current height to height (0 closes it, a content height
     * opens it).
     */
    public static void collapseToHeight(final View view, int height) {
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), height);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(lp);
            }
        });
        animator.setDuration(view.getResources().getInteger(android.R.integer.config_shortAnimTime));
        view.setVisibility(View.VISIBLE);
        animator.start();
    }

    /**
     * Fades hide out (it ends GONE) and show in (VISIBLE at once).
     */
    public static void crossFade(final View hide, View show) {
        int duration = show.getResources().getInteger(android.R.integer.config_shortAnimTime);
        show.setAlpha(0f);
        show.setVisibility(View.VISIBLE);
        show.animate().alpha(1f).setDuration(duration).setListener(null);
        hide.animate().alpha(0f).setDuration(duration).withEndAction(new Runnable() {
            @Override
            public void run() {
                hide.setVisibility(View.GONE);
                hide.setAlpha(1f);
            }
        });
    }
}
