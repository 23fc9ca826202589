/*
 * Receives the Google directions response for MapRouteManager's request and stores its first route
 * in driver data; failures are ignored and earlier route data is kept.
 */
package ru.aldera.hivetaxidriverapp.util;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.ui.navi.directions.RouteResponse;

class RouteCallback implements Callback {
    final MapRouteManager controller;

    RouteCallback(MapRouteManager manager) {
        this.controller = manager;
    }

    @Override
    public void success(Object o, Response response) {
       storeRouteResult((RouteResponse) o, response);
   }

   @Override
   public void failure(RetrofitError error) {

   }


    /**
     * An exception here, such as an empty routes list, is swallowed and routeData keeps its
     * previous value.
     */
    public void storeRouteResult(RouteResponse result, Response res2) {
        try {
            AppServices.getDriverData().routeData = result.routes.get(0);
        } catch (Exception e) {
        }
    }
}
