/*
 * Event that carries one saved push message to bus subscribers in a public field.
 */
package ru.aldera.hivetaxidriverapp.bus;

import ru.aldera.hivetaxidriverapp.ui.push.PushNews;

/**
 * A push message just saved.
 */
public class BusInsertPush {
    public PushNews modelObjPushNews;

    public BusInsertPush(PushNews modelObjPushNews) {
        this.modelObjPushNews = modelObjPushNews;
    }
}
