package ru.aldera.hivetaxidriverapp.ui.registration;

import ru.aldera.hivetaxidriverapp.ui.registration.common.RegListItem;

/**
 * What the driver typed and picked in the registration steps. Kept in RegistrationData.settings,
 * so it is saved with the "regstate" preferences.
 */
public class RegData {
    // step 1
    String lastName;
    String firstName;
    String middleName;
    String birthDate;
    String residence;
    int gender;
    int status;

    // step 2: dictionary picks, the production year and the plate number
    RegListItem brand;
    RegListItem model;
    RegListItem color;
    RegListItem bodyType;
    String selection;
    String regNum;

    // step 3: the phone as shown to the driver
    String phoneInfo;
}
