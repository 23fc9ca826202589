/*
 * Click listener that passes every click on its view to ANews.onCloseNews, which finishes the
 * activity.
 */
package ru.aldera.hivetaxidriverapp.ui.news;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
  final ANews target;

  CloseClickListener(ANews target) {
    this.target = target;
  }

  @Override public void onClick(View view) {
    target.onCloseNews();
  }
}
