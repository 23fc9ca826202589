/*
 * Handles the central-host REST reply for ServerManager. On success it orders the returned URLs by
 * priority, stores them in ServerManager and in config, and notifies the listener. On failure it
 * advances ServerManager.retryIndex and asks ServerManager to try the next central host.
 */
package ru.aldera.hivetaxidriverapp;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.aldera.hivetaxidriverapp.network.rest.CentralConnectionsResult;

class CentralConnectionsCallback implements Callback<CentralConnectionsResult> {
    final ServerManager serverManager;
    final ServerListListener callback;

    CentralConnectionsCallback(ServerManager serverManager, ServerListListener callback){
        this.serverManager = serverManager;
        this.callback = callback;
    }

    @Override
    public void success(CentralConnectionsResult connections, Response response) {
        onConnectionsLoaded(connections, response);
    }

    /**
     * Sorting happens in place on the response's list before copying, so serverUrls ends up
     * highest priority first.
     */
    public void onConnectionsLoaded(CentralConnectionsResult connections, Response response) {
        Log.d("WSactivate", " success ");
        List<CentralConnectionsResult.URL> urls = connections.urls;
        if (urls.size() > 1)
            Collections.sort(urls, new UrlPriorityComparator(this));

        // A new list replaces any earlier serverUrls rather than being merged into it.
        serverManager.serverUrls = new ArrayList<>();
        for (CentralConnectionsResult.URL url : urls) {
            serverManager.serverUrls.add(url.url);
        }
        // Persisting the list lets ServerManager fall back to it later when every central host
        // fails.
        AppServices.getConfig().setLocalServers(serverManager.serverUrls);

        if (callback != null) {
            callback.onGotServerList(serverManager.serverUrls);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        Log.d("WSactivate", " error ");


        // Walks centralHosts in order: with two hosts, failures at index 0 and then 1 leave
        // retryIndex at 2, and requestCentralConnections switches to the stored servers.
        ++serverManager.retryIndex;
        serverManager.requestCentralConnections(callback);
    }
}
