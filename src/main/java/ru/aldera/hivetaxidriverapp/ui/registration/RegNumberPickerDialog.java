/*
 * Builds and shows a dialog with one inflated row for each RegionItem in ActivityRegistration's
 * state. Each row carries a RegNumberClickListener that records the choice and advances to step 2.
 * The close image dismisses through DismissClickListener. Both listeners reach the dialog through
 * the shared dialog field, which show assigns before either can fire.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hivetaxi.driver.kaptanist.R;

public class RegNumberPickerDialog {

    /**
     * Package-visible so the listeners can reach the activity and its state. It is set once, in
     * the constructor.
     */
    ActivityRegistration activity;

    /**
     * Null until show runs on a live activity, and replaced on each call to show.
     */
    AlertDialog dialog;

    public RegNumberPickerDialog(ActivityRegistration activity) {
        this.activity = activity;
    }

    public void show() {
        if (!activity.isFinishing()) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = activity.getLayoutInflater();
            View numDialog = inflater.inflate(R.layout.f_mask_reg_num, null);
            LinearLayout layout = (LinearLayout) numDialog.findViewById(R.id.mask_cont);
            // Clears whatever the layout places in the container, so only the generated rows
            // remain.
            layout.removeAllViews();

            for (ru.aldera.hivetaxidriverapp.ui.registration.common.RegionItem regNumber : activity.state.regNumbers) {
                addRegNumberRow(layout, regNumber);
            }

            dialogBuilder.setView(numDialog);
            dialog = dialogBuilder.create();
            ImageView closePopUpBtn = (ImageView) numDialog.findViewById(R.id.bask_dialog);
            closePopUpBtn.setOnClickListener(new DismissClickListener(this));

            if (!activity.isFinishing()) dialog.show();
        }
    }

    private void addRegNumberRow(LinearLayout layout, ru.aldera.hivetaxidriverapp.ui.registration.common.RegionItem regNumber) {
        View item = LayoutInflater.from(layout.getContext()).inflate(R.layout.f_mask_reg_num_rowlayout, layout, false);
        ImageView imgReg = (ImageView) item.findViewById(R.id.reg_num_image);
        ImageView flag = (ImageView) item.findViewById(R.id.reg_num_flag);
        // minValue and maxValue are used here as drawable resource ids. A value of zero or less
        // leaves that image as the layout defines it.
        if (regNumber.minValue > 0) flag.setImageResource(regNumber.minValue);

        TextView number = (TextView) item.findViewById(R.id.reg_num_text);
        number.setText(regNumber.name);

        if (regNumber.maxValue > 0) imgReg.setImageResource(regNumber.maxValue);
        item.setOnClickListener(new RegNumberClickListener(this, regNumber));
        layout.addView(item);
    }
}
