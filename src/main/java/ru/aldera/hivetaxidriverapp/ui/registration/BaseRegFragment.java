/*
 * Base class for registration fragments: it gives typed access to the host ActivityInitPin and
 * undoes ButterKnife bindings and bus registration when the view is destroyed.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

import ru.aldera.hivetaxidriverapp.App;

public class BaseRegFragment extends Fragment {

    public ActivityInitPin getInitPinActivity() {
        return (ActivityInitPin) getActivity();
    }

    /**
     * Returns false unless a subclass overrides it to take over the back press.
     */
    public boolean shouldInterceptBack() { return false; };

    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        App.instance.getBus().unregister(this);
        super.onDestroyView();
    }
}
