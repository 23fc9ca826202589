package ru.aldera.hivetaxidriverapp.network.rest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Server hosts from the central server; each url is a bare host, a higher prio is preferred.
 */
public class CentralConnectionsResult {
    @SerializedName("urls")
    public List<URL> urls;

    public static class URL {
        @SerializedName("url")
        public String url;

        @SerializedName("prio")
        public int prio;
    }
}
