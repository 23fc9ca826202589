/*
 * Click listener that passes clicks on the help button to ANews.onButtonHelp00, which opens the
 * help video.
 */
package ru.aldera.hivetaxidriverapp.ui.news;

import android.view.View;

final class YoutubeClickListener implements View.OnClickListener {
  final ANews target;

  YoutubeClickListener(ANews target) {
    this.target = target;
  }

  @Override public void onClick(View view) {
    target.onButtonHelp00();
  }
}
