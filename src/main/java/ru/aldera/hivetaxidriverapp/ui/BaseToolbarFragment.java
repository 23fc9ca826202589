/*
 * Shared base for the app's fragments: it holds the current primary and secondary toolbar so each
 * is detached when replaced or when the view is destroyed. It also gives typed access to the
 * hosting activity and wraps helpers for bus posts, toasts, labels, drawables, colours and dp
 * conversion. Helpers that need the activity return null or a fallback when the fragment is
 * detached.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusShowToast;
import ru.aldera.hivetaxidriverapp.ui.registration.ActivityInitPin;
import ru.aldera.hivetaxidriverapp.ui.views.ToolbarV1;
import ru.aldera.hivetaxidriverapp.ui.views.ToolbarV2;

public abstract class BaseToolbarFragment extends Fragment {

    private ToolbarV2 secondaryToolbar;

    protected ToolbarV1 toolbar;

    /**
     * Detaches the previously set toolbar before taking the new one; the argument must not be
     * null, as show is called on it at once.
     */
    protected void setToolbar(ToolbarV1 toolbar, boolean show, String title) {
        if (this.toolbar != null) {
            this.toolbar.onDetach();
        }
        this.toolbar = toolbar;
        this.toolbar.show(show, title);
    }

    void setSecondaryToolbar(ToolbarV2 toolbar, boolean show, String title) {
        if (secondaryToolbar != null) {
            secondaryToolbar.onDetach();
        }
        secondaryToolbar = toolbar;
        secondaryToolbar.show(show, title);
    }

    public boolean isBackHandled() {
        return false;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Returns null when the fragment is detached or hosted by another activity type, so callers
     * must check the result.
     */
    public ActivityWork getWorkActivity() {
        // do not add unsafe activity cast here
        return getActivity() != null && getActivity() instanceof ActivityWork
                ? (ActivityWork) getActivity()
                : null;
    }

    ActivityInitPin getPinActivity() {
        return getActivity() != null && getActivity() instanceof ActivityInitPin
                ? (ActivityInitPin) getActivity()
                : null;
    }

    protected void showToast(String text) {
        App.instance.getBus().post(new BusShowToast(text));
    }

    void postBusEvent(Object event) {
        App.instance.getBus().post(event);
    }

    /**
     * Leading space lets the label be appended straight after a number, as "12" + label.
     */
    protected String getDistanceLabel() {
        return " " + getString(R.string.distance_string);
    }

    protected String getBlankLabel() {
        // Formats an empty string after a space, so the result is a single space.
        return String.format(" %s", "");
    }

    /**
     * Amounts are shown without a currency sign, as getBlankLabel and the currency views do.
     */
    protected String getCurrencySymbol() {
        return "";
    }

    protected String getMinutesLabel() {
        return String.format(" %s", getString(R.string.min_string));
    }

    protected Drawable getIconDrawable(int id) {
        return (getActivity() == null)
                ? null
                : ContextCompat.getDrawable(getActivity(), id);
    }

    /**
     * Uses the application context from AppServices, so it works while detached, and shows the
     * toast directly instead of posting BusShowToast.
     */
    protected void showLongToast(String s) {
        Toast.makeText(AppServices.getContext(), s, Toast.LENGTH_LONG).show();
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
     * 0.5 = 5 px.
     */
    protected int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getColorCompat(int colorId) {
        // Falls back to black when detached instead of reading resources.
        return getActivity() == null ? Color.BLACK : ContextCompat.getColor(getActivity(), colorId);
    }

    @Override
    public void onDestroyView() {
        // Toolbars are detached before super.onDestroyView(); the leak watch runs in onDestroy,
        // once the fragment itself is gone.
        if (toolbar != null) {
            toolbar.onDetach();
        }

        if (secondaryToolbar != null) {
            secondaryToolbar.onDetach();
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        App.instance.getRefWatcher().watch(this);
    }
}
