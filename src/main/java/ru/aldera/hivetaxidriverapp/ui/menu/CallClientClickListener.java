/*
 * Forwards each click on the view it is attached to to the fragment's onSendCall, which starts the
 * call.
 */
package ru.aldera.hivetaxidriverapp.ui.menu;

final class CallClientClickListener implements android.view.View.OnClickListener {
  final FCallClient fragment;

   CallClientClickListener(FCallClient fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(
    android.view.View view
  ) {
    this.fragment.onSendCall();
  }
}
