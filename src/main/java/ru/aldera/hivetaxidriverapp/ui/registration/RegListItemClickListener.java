/*
 * Records the tapped dictionary entry in the registration data according to the list's mode, then
 * moves to the next step.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import ru.aldera.hivetaxidriverapp.ui.registration.common.RegListItem;

class RegListItemClickListener implements AdapterView.OnItemClickListener {
    final FRegListData listData;

    RegListItemClickListener(FRegListData listData) {
        this.listData = listData;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The entry comes from the row's tag, not from the adapter position. Mode 1 stores the
        // brand and goes to page 2, 2 the model and page 3, 3 the colour and page 5, 4 the body
        // type and page 6. Any other mode stores nothing and passes -1.
        RegListItem data = (RegListItem) view.getTag();
        int nextPage = -1;
        switch (listData.mode) {
            case 1:
                listData.regData.brand = data;
                nextPage = 2;
                break;
            case 2:
                listData.regData.model = data;
                nextPage = 3;
                break;
            case 3:
                listData.regData.color = data;
                nextPage = 5;
                break;
            case 4:
                listData.regData.bodyType = data;
                nextPage = 6;
                break;
        }

        // Скрываем клавиатуру при переходе между итемами
        InputMethodManager imm = (InputMethodManager) listData.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The system service can be null, and then hiding the keyboard is skipped.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        ((ActivityRegistration) listData.getActivity()).showStep2(nextPage, false);
    }


}
