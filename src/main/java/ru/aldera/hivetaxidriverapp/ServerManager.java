/*
 * Resolves and rotates the list of server hosts used for websocket and HTTP connections.
 * requestServers picks a source in a fixed order: the cached list, then AppConfig.staticServers,
 * then the locally stored list when no central hosts are configured, otherwise the central hosts
 * queried one by one through CentralConnectionsCallback. The URL getters share urlIndex, which
 * switchServer advances and which wraps back to 0 past the end of the list.
 */
package ru.aldera.hivetaxidriverapp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ServerManager {

    /**
     * Bare host names; the getters add the scheme and path. Set here, by
     * CentralConnectionsCallback or by setServerUrls.
     */
    List<String> serverUrls;
    /**
     * Index into AppConfig.centralHosts; reset by requestServers and advanced by
     * CentralConnectionsCallback on each failure.
     */
    int retryIndex = 0;

    /**
     * Guarded by synchronizing on this instance in the getters and in switchServer.
     */
    private int urlIndex = 0;

    public void requestServers(final ServerListListener listener){
        // Once a list is known, it is reused without any network request.
        if (serverUrls != null) listener.onGotServerList(serverUrls);
        else if (AppConfig.staticServers != null) {
            serverUrls = new ArrayList<>();
            Collections.addAll(serverUrls, AppConfig.staticServers);
            if (listener != null) listener.onGotServerList(serverUrls);
        } else if (AppConfig.centralHosts == null) {
            serverUrls = AppServices.getConfig().getLocalServers();
            if (serverUrls != null && serverUrls.size() > 0) {
                listener.onGotServerList(serverUrls);
            }
            else listener.onError();
        } else {
            // Each fresh request starts again from the first central host.
            retryIndex = 0;
            requestCentralConnections(listener);
        }
    }

    final void requestCentralConnections(final ServerListListener listener){
        // All central hosts have been tried: stored servers are used if there are any, otherwise
        // the listener gets onError.
        if (retryIndex > AppConfig.centralHosts.length - 1) {
            serverUrls = AppServices.getConfig().getLocalServers();   //хоть какие-то
            if (serverUrls != null && serverUrls.size() > 0) {
                listener.onGotServerList(serverUrls); //возможно - устаревшие, но хоть что-то
            }
            else if (listener != null)
                listener.onError();
        } else {
            // The app's package name is sent with the request; the callback either finishes or
            // calls back here with the next index.
            AppServices.getRestApi(AppConfig.centralHosts[retryIndex])
                    .getConnections(AppServices.getContext().getPackageName(), new CentralConnectionsCallback(this, listener));
        }
    }

    public String getWebSocketUrl() {
        String server;
        if (serverUrls == null) server = null;
        else {
            synchronized (this) {
                // Wraps past the end, for example 3 URLs with urlIndex 3 read index 0.
                if (urlIndex > serverUrls.size() - 1) urlIndex = 0;
                server = serverUrls.get(urlIndex);
            }
            // Yields null when no server list is known yet.
            server = "wss://" + server + "/api/driver-app/1.0/websocket";
        }
        return server;
    }

    public String getHttpUrl() {
        String server;
        // With no list, the static HTTP URL is used when configured, otherwise the last URL stored
        // in settings, which is returned without storing it again.
        if (serverUrls == null) {
            if (AppConfig.staticHttpUrl == null) {
                return AppServices.getSettings().getLocalLoginServerUrl();
            }
            server = AppConfig.staticHttpUrl;
        } else {
            synchronized (this) {
                if (urlIndex > serverUrls.size() - 1) urlIndex = 0;
                server = serverUrls.get(urlIndex);
            }
            server = "https://" + server;
        }

        // Each resolved URL is stored so that it can serve as the fallback above.
        AppServices.getSettings().setLocalLoginServerUrl(server);
        return server;
    }

    /**
     * Returns true when the index has run past the end of the list or no list exists, and false
     * after moving to a valid next server.
     */
    public boolean switchServer() {
        boolean result = true;
        synchronized (this) {
            ++urlIndex;
            if (serverUrls == null) return result;

            // Example with 2 URLs: urlIndex 0 becomes 1 and the result is false; the next call
            // makes it 2 and returns true, and the next getter call wraps it back to 0.
            if (urlIndex > serverUrls.size() - 1) result = true;
            else result = false;
        }
        // Only a move to a valid next server triggers an immediate websocket reconnect.
        if (!result)
            AppServices.getWsClient().reconnect(true);

        return result;
    }

    public void setServerUrls(List<String> serverUrls) {
        this.serverUrls = serverUrls;
    }
}
