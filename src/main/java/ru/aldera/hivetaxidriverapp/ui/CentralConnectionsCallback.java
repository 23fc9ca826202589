/*
 * Retrofit callback for the central connections request of ActivityStartHivetaxiDriverapp: a
 * successful response hands the returned URL list to applyConnections, and a network or HTTP
 * failure makes the activity show its PIN error.
 */
package ru.aldera.hivetaxidriverapp.ui;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.aldera.hivetaxidriverapp.network.rest.CentralConnectionsResult;

class CentralConnectionsCallback implements Callback<CentralConnectionsResult> {
    final ActivityStartHivetaxiDriverapp activity;

    CentralConnectionsCallback(ActivityStartHivetaxiDriverapp activity) {
        this.activity = activity;
    }

    @Override
    public void success(CentralConnectionsResult res, Response response) {
        handleResult(res, response);
    }

    @Override
    public void failure(RetrofitError error) {
        activity.showPinError();
    }

    /**
     * Passes res.urls on unchanged, without filtering or checking it.
     */
    public void handleResult(CentralConnectionsResult res, Response response) {
        List<CentralConnectionsResult.URL> urls = res.urls;
        activity.applyConnections(urls);
    }
}
