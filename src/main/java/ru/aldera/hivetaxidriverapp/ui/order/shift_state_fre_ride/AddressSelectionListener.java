package ru.aldera.hivetaxidriverapp.ui.order.shift_state_fre_ride;

import ru.aldera.hivetaxidriverapp.network.models.WS_Address;

/**
 * Receives the address picked from a search result list, and gives the text that was searched.
 */
public interface AddressSelectionListener {
    void onAddressSelected(WS_Address address);

    String getSearchQuery();
}
