package ru.aldera.hivetaxidriverapp.ui.views;

import android.view.View;

final class RouteToggleListener implements View.OnClickListener {
    final FTaximetrSlPanelRouteInfo routeInfo;

    RouteToggleListener(FTaximetrSlPanelRouteInfo routeInfo) {
        this.routeInfo = routeInfo;
    }

    /**
     * Forwards clicks to FTaximetrSlPanelRouteInfo.toggleExpanded; the view is not used.
     */
    @Override
    public void onClick(View v) {
        routeInfo.toggleExpanded();
    }
}
