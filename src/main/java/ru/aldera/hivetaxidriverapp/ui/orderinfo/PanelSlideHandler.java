/*
 * Swaps between the collapsed and expanded summary views as the order panel settles, and locks
 * panel dragging in those two resting states; OrderInfoTouchListener re-enables it on touch.
 */
package ru.aldera.hivetaxidriverapp.ui.orderinfo;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

class PanelSlideHandler implements SlidingUpPanelLayout.PanelSlideListener {

    final View     collapsedView;
    final View     expandedView;

    final V3FOrderInfo orderInfo;

    PanelSlideHandler(V3FOrderInfo orderInfo, View collapsedView, View expandedView) {

        this.orderInfo      = orderInfo;
        this.collapsedView  = collapsedView;
        this.expandedView   = expandedView;
    }


    @Override
    public void onPanelSlide(View panel, float slideOffset) {}

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        String pStateName = newState.name();

        // States are matched by enum name; collapsed shows only collapsedView and expanded only
        // expandedView.
        if ( "COLLAPSED".equals(pStateName) ) {
            collapsedView.setVisibility(View.VISIBLE);
            expandedView.setVisibility(View.GONE);

            orderInfo.slidingPanel.setTouchEnabled(false);
        } else
        if ( "EXPANDED".equals(pStateName) ) {
            collapsedView.setVisibility(View.GONE);
            expandedView.setVisibility(View.VISIBLE);

            orderInfo.slidingPanel.setTouchEnabled(false);
        } else {
            // Any other state, such as dragging or anchored, leaves both views as they were and
            // keeps dragging enabled.
            orderInfo.slidingPanel.setTouchEnabled(true);
        }
    }
}
