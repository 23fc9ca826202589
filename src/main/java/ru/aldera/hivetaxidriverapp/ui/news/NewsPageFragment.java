/*
 * Builds a pager page whose layout is the ANews.pageLayouts entry at the given position, so
 * position must lie between 0 and pageLayouts.length - 1.
 */
package ru.aldera.hivetaxidriverapp.ui.news;

import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;

public class NewsPageFragment extends BaseArgsFragment {

    public static BaseArgsFragment createPage(int position) {
        return new NewsPageFragment().withViewId(ANews.pageLayouts[position]);
    }
}
