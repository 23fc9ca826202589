/*
 * Click listener that dismisses the dialog it was built with; NaviDialogHelper attaches it to the
 * cancel view of the navigation dialog.
 */
package ru.aldera.hivetaxidriverapp.ui.navi;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {

    final Dialog dialog;

    DismissDialogListener(Dialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
