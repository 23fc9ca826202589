/*
 * Sends a fleet news request and turns the reply into one of two bus events: the server's error
 * message when there is an error, otherwise the article list. Unlike the other handlers here, it
 * posts its event before calling the base handle.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.bus.BusErrorWSCarFleetNews;
import ru.aldera.hivetaxidriverapp.bus.BusWSCarFleetNews;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.network.models.WS_Article;

/**
 * Fetches up to limit fleet news articles and reports either the articles or the error text.
 */
public class WSCarFleetNews extends WSMessage {

    @SerializedName("result") @SuppressWarnings("unused")
    ArrayList<WS_Article> result;

    public static void request(int limit) {
        AppServices.getWsClient().sendRequest(new WSCarFleetNews$Request(limit));
    }

    @Override
    public void handle() {
        if (error != null) {
            App.instance.getBus().post(new BusErrorWSCarFleetNews(error.message));
        } else {
            // The list is posted as deserialized, so it is null if the reply had no result field.
            App.instance.getBus().post(new BusWSCarFleetNews(result));
        }

        super.handle();
    }
}
