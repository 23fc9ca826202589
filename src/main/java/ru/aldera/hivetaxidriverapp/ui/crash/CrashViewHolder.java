/*
 * Holds one crash row for CrashAdapter. The constructor binds the row views. bind stores the
 * current record and position, fills the time, code and message texts, and chooses the background.
 * A tap on the container reports the stored record and position to the shared
 * CrashItemClickListener. Because RecyclerView reuses holders, these stored values change on every
 * bind, and a tap always reports the row being shown.
 */
package ru.aldera.hivetaxidriverapp.ui.crash;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.network.models.ServerError;

public class CrashViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set by bind; until the first bind, a tap would report null and position 0.
     */
    private ServerError serverError;
    private int position;

    @SuppressWarnings("unused")
    @InjectView(R.id.cont_view)
    LinearLayout contView;

    @SuppressWarnings("unused")
    @InjectView(R.id.time)
    TextView time;

    @SuppressWarnings("unused")
    @InjectView(R.id.code)
    TextView code;

    @SuppressWarnings("unused")
    @InjectView(R.id.message)
    TextView message;

    private CrashItemClickListener listener;

    public CrashViewHolder(View itemView, CrashItemClickListener listener) {
        super(itemView);
        this.listener = listener;
        // Binds from itemView, since a holder has no activity of its own.
        ButterKnife.inject(this, itemView);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.cont_view)
    public void onContViewClick() {
        // It reports the values stored by the last bind, not a fresh lookup.
        listener.onItemClick(serverError, position);

    }

    @SuppressLint("DefaultLocale")
    public void bind(ServerError serverError, int position, int selectedPosition ) {
        this.serverError = serverError;
        this.position = position;

        // For example, with selectedPosition 3, the row at position 3 gets the checked drawable
        // and every other row the plain one. The whole list must be rebound for the highlight to
        // move.
        this.contView.setBackgroundResource( selectedPosition == position ? R.drawable.bg_item_crash_shecked :  R.drawable.bg_item_crash);

        this.time.setText(serverError.getTime());
        // The code is printed as a plain integer.
        this.code.setText( String.format( "%d", serverError.code ));
        this.message.setText(serverError.message);
    }
}
