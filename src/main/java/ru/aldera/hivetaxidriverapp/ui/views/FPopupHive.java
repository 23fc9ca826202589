/*
 * A dialog fragment that shows a title and a message passed as arguments, closes through the
 * hosting activity's hideDialog, and can have its message replaced by a bus event.
 */
package ru.aldera.hivetaxidriverapp.ui.views;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import ru.aldera.hivetaxidriverapp.bus.BusUpdPopupMessage;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;

public class FPopupHive extends BaseArgsFragment {

    @InjectView(R.id.pupup_title)
    TextView pupupTitle;
    @InjectView(R.id.pupup_message)
    TextView pupupMessage;

    private String title;
    private String message;

    /**
     * Packs both strings under the keys that onActivityCreated reads back, together with the
     * layout to inflate.
     */
    public static BaseArgsFragment newInstance(String titel, String message) {

        return new FPopupHive()
                .withString("title", titel)
                .withString("message", message)
                .withViewId(R.layout.f_popup_hive);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments there is nothing to show, so the dialog closes at once.
        if (getArguments() == null) {
            onCloseClick();
        } else {
            title = getArguments().getString("title", null);
            message = getArguments().getString("message", null);

            // A null title hides the title row, while the message is set even when it is null.
            pupupTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
            if (title != null) {
                pupupTitle.setText(title);
            }
            pupupMessage.setText(message);
        }
    }

    @OnClick(R.id.popup_close)
    public void onCloseClick() {
        getWorkActivity().hideDialog();
    }

    /**
     * The back press closes the dialog, and returning true reports it as consumed.
     */
    @Override
    public boolean isBackHandled() {
        onCloseClick();
        return true;
    }

    @Subscribe
    public void onBusUpdPopupMessage(BusUpdPopupMessage event) {
        pupupMessage.setText(event.message);
    }

}
