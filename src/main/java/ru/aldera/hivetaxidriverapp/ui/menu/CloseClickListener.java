/*
 * Forwards each click to the fragment's onClose, which hides the work activity's dialog.
 */
package ru.aldera.hivetaxidriverapp.ui.menu;

final class CloseClickListener implements android.view.View.OnClickListener {
  final FCallClient fragment;

   CloseClickListener(FCallClient fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(
    android.view.View view
  ) {
    this.fragment.onClose();
  }
}
