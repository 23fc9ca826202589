/*
 * Adapts ServerManager's result to ActivityStart: a resolved server list moves on to the next
 * screen, and an error sends the user to registration.
 */
package ru.aldera.hivetaxidriverapp;

import java.util.List;

class ActivityStartCallback implements ServerListListener {
    final ActivityStart activity;

    ActivityStartCallback(ActivityStart activity){
        this.activity = activity;
    }

    @Override
    public void onGotServerList(List<String> serverList) {
        // The list itself is ignored here, because ServerManager has already stored it and
        // openNextScreen reads only config.
        activity.openNextScreen();
    }

    @Override
    public void onError() {
        activity.openRegistration();
    }
}
