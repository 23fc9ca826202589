/*
 * Click listener that passes clicks to ANews.onNewsTextInfo, which opens the info link for the
 * current page.
 */
package ru.aldera.hivetaxidriverapp.ui.news;

import android.view.View;

final class NewsInfoClickListener implements View.OnClickListener {
  final ANews target;

  NewsInfoClickListener(ANews target) {
    this.target = target;
  }

  @Override public void onClick(View view) {
    target.onNewsTextInfo();
  }
}
