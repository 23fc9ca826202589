/*
 * A Gson wrapper for the local server list, stored under the JSON key "list"; the transient owner
 * is not serialized.
 */
package ru.aldera.hivetaxidriverapp.util;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LocalServerList {
    @SerializedName("list")
    public ArrayList<String> servers;

    final transient AuthPrefs owner;

    public LocalServerList(AuthPrefs host) {
        this.owner = host;
    }
}
