/*
 * Runnable that sends a new WSSessionAuth2 request each time it is run.
 */
package ru.aldera.hivetaxidriverapp.ui;

import ru.aldera.hivetaxidriverapp.network.WSSessionAuth2;

class SessionAuthRunnable implements Runnable {
    final ActivityWork activity;

    SessionAuthRunnable(ActivityWork activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WSSessionAuth2.request();
    }
}
