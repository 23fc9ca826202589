package ru.aldera.hivetaxidriverapp.ui.push;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.App;

/**
 * The stored pushes (mode 0) read once, for the list of the swipe page.
 */
public class PushDataProvider {
    final ArrayList<PushNews> items;

    PushDataProvider() {
        ArrayList<PushNews> stored = App.instance.getTrackingDatabase().loadPushNews(0);
        items = stored == null ? new ArrayList<PushNews>() : stored;
    }
}
