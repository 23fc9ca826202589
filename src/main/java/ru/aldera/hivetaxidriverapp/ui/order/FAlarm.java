/*
 * Shows a message taken from the fragment arguments and removes itself from the work activity when
 * the close button is clicked.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;

public class FAlarm extends BaseArgsFragment {

    @InjectView(R.id.alarm_text) TextView messageView;

    @OnClick(R.id.alarm_close) public void onCloseButtonClicked() {
        getWorkActivity().removeFragment(this);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments the layout's text stays; a missing "message" key makes getString
        // return null.
        if (getArguments() != null) {
            String message = getArguments().getString("message");
            messageView.setText(message);
        }
    }
}
