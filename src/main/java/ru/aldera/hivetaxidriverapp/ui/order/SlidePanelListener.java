/*
 * Keeps two views in step with the sliding panel's resting state: the collapsed view shows only in
 * COLLAPSED and the expanded view only in EXPANDED. In both of those states touch on the panel is
 * switched off; in every other state it is switched back on. Slide progress is ignored.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

class SlidePanelListener implements SlidingUpPanelLayout.PanelSlideListener {
    final V3FOrderWork orderWork;

    final View collapsedView;
    final View expandedView;

    SlidePanelListener(V3FOrderWork orderWork, View collapsedView, View expandedView) {
        this.orderWork = orderWork;

        this.collapsedView = collapsedView;
        this.expandedView = expandedView;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
            SlidingUpPanelLayout.PanelState newState) {
        // Matched by enum name; in any other state both views keep their current visibility.
        String state = newState.name();
        if ("COLLAPSED".equals(state)) {
            collapsedView.setVisibility(View.VISIBLE);
            expandedView.setVisibility(View.GONE);

            orderWork.slidingPanel.setTouchEnabled(false);
        } else if ("EXPANDED".equals(state)) {
            collapsedView.setVisibility(View.GONE);
            expandedView.setVisibility(View.VISIBLE);

            orderWork.slidingPanel.setTouchEnabled(false);
        } else {
            orderWork.slidingPanel.setTouchEnabled(true);
        }
    }
}
