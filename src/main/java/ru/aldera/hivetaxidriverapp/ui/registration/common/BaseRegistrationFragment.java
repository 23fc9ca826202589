/*
 * Base fragment for registration screens. It registers itself on the app's event bus once its
 * activity is created, and unregisters when its view is destroyed, after resetting ButterKnife
 * bindings. Progress calls go to the host ActivityRegistration and are skipped when no activity is
 * attached; hiding also requires the fragment to be visible. Toasts use the application context
 * and the long duration.
 */
package ru.aldera.hivetaxidriverapp.ui.registration.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import butterknife.ButterKnife;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.ui.registration.ActivityRegistration;

public class BaseRegistrationFragment extends Fragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        App.instance.getBus().register(this);
    }

    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        App.instance.getBus().unregister(this);
        super.onDestroyView();
    }

    public void hideProgress() {
        ActivityRegistration activity = (ActivityRegistration) getActivity();
        if (this.isVisible() && activity != null) activity.hideProgress();
    }

    public void showProgress() {
        ActivityRegistration activity = (ActivityRegistration) getActivity();
        if (activity != null) activity.showProgress();
    }

    public void showToast(String msg) {
        Toast.makeText(AppServices.getContext(), msg, Toast.LENGTH_LONG).show();
    }

    public void showToast(int res) {
        Toast.makeText(AppServices.getContext(), res, Toast.LENGTH_LONG).show();
    }
}
