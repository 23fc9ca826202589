/*
 * Receives the dictionary request result for the registration list screen. A success body is cast
 * to DictionaryResult. An error in it is logged and shown as a toast; otherwise the toolbar title
 * is chosen from the screen's mode and the items are handed to the list. A transport failure hides
 * progress and shows the server access error.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.util.Log;

import com.hivetaxi.driver.kaptanist.R;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.aldera.hivetaxidriverapp.network.rest.HRError;
import ru.aldera.hivetaxidriverapp.ui.registration.common.DictionaryResult;
import ru.aldera.hivetaxidriverapp.ui.registration.common.RegListItem;

class RegListCallback implements Callback {
    final FRegListData listData;

    RegListCallback(FRegListData listData) {
        this.listData = listData;
    }

    @Override
    public void success(Object cb, Response response) {
        // The cast assumes the success body is a DictionaryResult; any other type throws
        // ClassCastException.
        handleResponse((DictionaryResult) cb, response);
    }

    public void handleResponse(DictionaryResult result, Response response) {
        // A hidden fragment skips everything, hideProgress included; failure below calls it
        // without this check.
        if (listData.isVisible()) {
            listData.hideProgress();
            HRError e = result.error;
            if (e != null) {
                Log.d(FRegListData.TAG, "initRegistration failed:" + e.code + " " + e.message);
                listData.showToast(e.message);
            } else {
                List<RegListItem> items = result.items;
                ActivityRegistration activityRegsitration = (ActivityRegistration) listData.getActivity();
                // Items are stored and the list is built only while the activity is present; with
                // no activity the result is dropped.
                if (activityRegsitration != null) {
                    // Modes 1 to 4 choose the brand, model, colour and body type titles. Any other
                    // mode leaves the title as it is, but the items are still set.
                    switch (listData.mode) {

                        case 1:
                            activityRegsitration.setToolbarTitle(listData.getResources().getString(R.string.reg_select_brand));
                            break;

                        case 2:
                            activityRegsitration.setToolbarTitle(listData.getResources().getString(R.string.reg_select_model));
                            break;

                        case 3:
                            activityRegsitration.setToolbarTitle(listData.getResources().getString(R.string.reg_select_color));
                            break;

                        case 4:
                            activityRegsitration.setToolbarTitle(listData.getResources().getString(R.string.reg_select_type_of_body));
                            break;

                    }
                    listData.items = items;
                    listData.setupList();
                }
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        listData.hideProgress();
        listData.showToast(R.string.central_server_access_error);
    }
}
