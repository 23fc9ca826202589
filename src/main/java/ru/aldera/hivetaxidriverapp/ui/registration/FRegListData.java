/*
 * Shows one server dictionary for the registration form as a filterable list. The mode argument
 * picks the dictionary: onActivityCreated sends the matching request with a RegListCallback
 * created in onCreateView. setupList then binds the loaded items to the list and adds item-click
 * and filter listeners. The host ActivityRegistration supplies the draft in state.settings, and
 * the model request needs the brand already chosen there.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hivetaxi.driver.kaptanist.R;

import java.util.List;

import retrofit.Callback;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.network.rest.HRApi;
import ru.aldera.hivetaxidriverapp.ui.registration.adapter.RegListItemAdapter;
import ru.aldera.hivetaxidriverapp.ui.registration.common.BaseRegistrationFragment;
import ru.aldera.hivetaxidriverapp.ui.registration.common.DictionaryResult;
import ru.aldera.hivetaxidriverapp.ui.registration.common.RegListItem;

public class FRegListData extends BaseRegistrationFragment {

    static final String TAG = FRegListData.class.getName();

    /**
     * The mode is kept in the arguments so it survives fragment re-creation; onCreate reads it
     * back.
     */
    @SuppressWarnings("ConstantConditions")
    public static FRegListData newInstance(int mode) {
        FRegListData fragment = new FRegListData();
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Values used by onActivityCreated: 1 brands, 2 models, 3 colors, 4 body types.
     */
    @SuppressWarnings("UnusedDeclaration")
    int mode;
    @SuppressWarnings("UnusedDeclaration")
    RegData regData;
    /**
     * This must be filled before setupList runs, because the adapter is built directly from it.
     */
    List<RegListItem> items;

    @InjectView(R.id.reg_list_search)
    ListView regListSearch;

    @InjectView(R.id.reg_edit_filter)
    EditText regEditFilter;

    @SuppressWarnings("FieldCanBeLocal")
    RegListItemAdapter adapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityRegistration activity = (ActivityRegistration) getActivity();
        // Without arguments or an attached activity, mode stays 0 and regData stays null.
        if (getArguments() != null && activity != null) {
            mode = getArguments().getInt("mode");
            regData = activity.state.settings;
        }
    }

    private Callback<DictionaryResult> callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_reg_list_data, container, false);

        ButterKnife.inject(this, view);

        // Created after the views are injected, so the callback exists before onActivityCreated
        // sends the request.
        callback = new RegListCallback(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        showProgress();
        HRApi api = AppServices.getApiService();
        // With no API service, no request is sent and the overlay is hidden.
        if (api == null) ((ActivityRegistration) getActivity()).hideProgress();
        if (api != null) {
            // Any mode outside 1 to 4 sends no request.
            switch (mode) {
                case 1:
                    api.initBrands(callback);
                    break;
                case 2:
                    // This needs a brand already set in the draft; a null regData.brand throws
                    // here.
                    api.initModels(regData.brand.id, callback);
                    break;
                case 3:
                    api.initColors(callback);
                    break;
                case 4:
                    api.initBodyTypes(callback);
                    break;
            }
        }
    }

    final void setupList() {

        adapter = new RegListItemAdapter(getActivity(), android.R.layout.simple_list_item_1, items);
        regListSearch.setAdapter(adapter);

        regListSearch.setOnItemClickListener(new RegListItemClickListener(this));
        // setPadding takes raw pixels, not density-independent units.
        regEditFilter.setPadding(20, 0, 0, 0);
        regEditFilter.addTextChangedListener(new RegEditTextWatcher(this));
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onDestroyView() {
        ActivityRegistration activity = (ActivityRegistration) getActivity();
        if (activity != null) {
            // Resets the activity title to the registration title when this list's view is
            // destroyed.
            activity.setToolbarTitle(getString(R.string.login_mod_reg));
        }
        super.onDestroyView();
    }
}
