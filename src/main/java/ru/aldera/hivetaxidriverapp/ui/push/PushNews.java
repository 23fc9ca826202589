package ru.aldera.hivetaxidriverapp.ui.push;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One push message or news item, as stored in the push_news table or built from a server
 * article. kind is the stored mode: 0 and 2 are pushes, 1 is news.
 */
public class PushNews {
    public Long id;
    public Long time;
    public String title;
    public String text;
    public long articleId;
    /**
     * 1 while unread, 0 once viewed.
     */
    public int isNew;
    public int kind;

    public PushNews(Long id, Long time, String title, String text, long articleId, int isNew, int kind) {
        this.id = id;
        this.time = time;
        this.title = title;
        this.text = text;
        this.articleId = articleId;
        this.isNew = isNew;
        this.kind = kind;
    }

    /**
     * The time as day and clock, e.g. "05.03.2019 14:07"; empty without a time.
     */
    public String getTimeText() {
        if (time == null)
            return "";
        return new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
