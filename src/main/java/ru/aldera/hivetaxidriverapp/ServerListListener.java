package ru.aldera.hivetaxidriverapp;

import java.util.List;

/**
 * Result of a server list request: the bare hosts, or an error when none could be obtained.
 */
public interface ServerListListener {
    void onGotServerList(List<String> serverList);

    void onError();
}
