package ru.aldera.hivetaxidriverapp.network.models;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.ui.push.PushNews;

/**
 * A fleet news article.
 */
public class WS_Article {
    @SerializedName("articleId")
    public Long articleId;

    @SerializedName("title")
    public String title;

    @SerializedName("text")
    public String text;

    @SerializedName("time")
    public Long time;

    /**
     * The article as a news entry (kind 1), already seen.
     */
    public PushNews getModelObjPushNews() {
        return new PushNews(null, time, title, text, articleId, 0, 1);
    }
}
