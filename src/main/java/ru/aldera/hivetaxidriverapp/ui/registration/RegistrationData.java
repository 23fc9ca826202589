/*
 * Mutable state shared by the registration steps: available and chosen region items, step-2
 * settings, phone, a selected index and the driver id.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import java.util.ArrayList;
import java.util.List;

public class RegistrationData {

    List<ru.aldera.hivetaxidriverapp.ui.registration.common.RegionItem> regNumbers = new ArrayList<>();

    ru.aldera.hivetaxidriverapp.ui.registration.common.RegionItem selectedRegNumber;
    RegData settings = new RegData();

    public String phone;
    int selectedIndex = 0;

    public int driverId;
}
